/*
 * Handles the dialog's no-show button: stores true for the preference, finishes the tutorial and
 * closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.view.View;

class NoShowButtonListener implements View.OnClickListener {

    final TutorialDialogActivity activity;

    NoShowButtonListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissForever();
    }
}
