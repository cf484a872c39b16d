/*
 * Button handler for the success dialog; it dismisses the dialog and then finishes the task's
 * activity.
 */
package jp.co.telvezo.unlimitedcontents.review;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final PostCommentTask task;

    FinishOnClickListener(PostCommentTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.task.activity.finish();
    }
}
