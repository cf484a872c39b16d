/*
 * Rejects any inserted text that contains a character other than ASCII letters and digits by
 * replacing the whole insertion with empty text.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().matches("^[0-9a-zA-Z]+$") ? source : "";
    }
}
