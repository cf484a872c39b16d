/*
 * Negative-button handler for a settings dialog. It ignores the button id and calls
 * loginAndUpdateContentList, the same action as the positive handler.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class SettingsDialogNegativeListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsDialogNegativeListener(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.loginAndUpdateContentList();
    }
}
