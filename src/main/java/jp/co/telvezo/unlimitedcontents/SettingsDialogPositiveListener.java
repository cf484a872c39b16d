/*
 * Positive-button handler that calls loginAndUpdateContentList on the settings activity, whatever
 * value which holds. The negative handler does the same.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class SettingsDialogPositiveListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsDialogPositiveListener(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginAndUpdateContentList();
    }
}
