/*
 * Input filter for the address field. It keeps a change only when every character in it is a
 * letter, digit, '@', '.', '_' or '-'.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.InputFilter;
import android.text.Spanned;

class MailAddressCharFilter implements InputFilter {
    final MailAddressAuthFragment owner;

    MailAddressCharFilter(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    /**
     * The test covers the whole source, not just the i..j range. Typing "a" is kept, but pasting
     * "a b" is dropped entirely. A deletion has an empty source, which fails the pattern and
     * returns "", so the deletion still happens.
     */
    @Override
    public CharSequence filter(CharSequence source, int i, int j, Spanned spanned, int k, int l) {
        // Rejects the whole input chunk if it contains any disallowed character.
        return source.toString().matches("^[0-9a-zA-Z@._\\-]+$") ? source: "";
    }
}
