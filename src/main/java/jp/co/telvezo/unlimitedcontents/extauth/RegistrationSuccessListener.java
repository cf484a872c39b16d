/*
 * Passes the dismissal of the registration success dialog on to the task's callback, and does
 * nothing when the task was created without one.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.DialogInterface;

class RegistrationSuccessListener implements DialogInterface.OnDismissListener {
    final ExtAuthTask task;

    RegistrationSuccessListener(ExtAuthTask t) {
        task = t;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task.callback != null) {
            task.callback.onDismissed();
        }
    }
}
