/*
 * Closes the close-confirmation dialog and leaves the tutorial running; it needs the activity's
 * tutorialDialog to be set.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.view.View;

class BackToTutorialListener implements View.OnClickListener {

    final TutorialDialogActivity activity;

    BackToTutorialListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tutorialDialog.dismiss();
    }
}
