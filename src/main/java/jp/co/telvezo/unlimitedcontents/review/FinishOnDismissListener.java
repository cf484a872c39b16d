/*
 * Dismiss handler for the error dialog; it finishes the task's activity only when the result was
 * FAILED_AUTH_ERROR_401, and any other result leaves the activity open.
 */
package jp.co.telvezo.unlimitedcontents.review;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PostCommentTask task;
    final PostResult result;

    FinishOnDismissListener(PostCommentTask task,
                                   PostResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PostResult.FAILED_AUTH_ERROR_401.equals(this.result)) {
            this.task.activity.finish();
        }
    }
}
