/*
 * Dismiss listener that the auth flow task attaches to its error dialog. It holds the task, and
 * dismissing the dialog starts nothing further.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.DialogInterface;

class AuthFlowDismissListener implements DialogInterface.OnDismissListener {
    final MailAddressAuthFlowTask owner;

    AuthFlowDismissListener(MailAddressAuthFlowTask mailAddressAuthFlowTask) {
        owner = mailAddressAuthFlowTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
