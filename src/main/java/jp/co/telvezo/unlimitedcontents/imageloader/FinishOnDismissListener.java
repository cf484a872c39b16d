/*
 * Finishes the task's activity when the dialog is dismissed; UserAttributesTask attaches it to its
 * error dialog, so a failed attribute load ends the screen.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final UserAttributesTask task;

    FinishOnDismissListener (UserAttributesTask t) {
        task = t;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.activity.finish();
    }
}
