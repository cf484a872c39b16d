/*
 * Closes the hosting screen once the authentication failure dialog is dismissed, but only when
 * that screen is an ExtAuthActivity; otherwise nothing happens.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.DialogInterface;

class AuthFailureDismissListener implements DialogInterface.OnDismissListener {
    final ExtAuthTask task;

    AuthFailureDismissListener(ExtAuthTask t) {
        task = t;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task.activity instanceof ExtAuthActivity) {
            task.activity.finish();
        }
    }
}
