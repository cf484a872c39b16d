/*
 * Finishes the password change screen's activity when the error dialog closes; it is used after an
 * unauthorized response has logged the user out.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PasswordChangeTask task;

    FinishOnDismissListener(PasswordChangeTask t) {
        task = t;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.fragment.closeActivity();
    }
}
