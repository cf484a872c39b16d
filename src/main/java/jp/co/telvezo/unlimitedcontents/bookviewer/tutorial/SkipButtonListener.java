/*
 * Handles the dialog's skip button: stores false for the preference, finishes the tutorial and
 * closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.view.View;

class SkipButtonListener implements View.OnClickListener {

    final TutorialDialogActivity activity;

    SkipButtonListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissForNow();
    }
}
