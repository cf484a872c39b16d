/*
 * Trims the stored books to the new limit whenever the save limit preference changes.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.preference.Preference;

class UpperLimitChangeListener implements Preference.OnPreferenceChangeListener {

    final DataDeletePreferenceFragment fragment;

    UpperLimitChangeListener(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    // 上限を変更したときの動作
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer, and returning true lets the preference keep it. For
        // example, a limit of 10 with 12 stored gives excess 2, so deleteExcessBooks(2) runs; with
        // 8 stored the excess is 0 and nothing is deleted.
        final int upperLimit = (Integer) newValue;
        int excess = fragment.getExcessBookCount(upperLimit);
        if (excess != 0) {
            fragment.deleteExcessBooks(excess);
        }
        return true;
    }
}
