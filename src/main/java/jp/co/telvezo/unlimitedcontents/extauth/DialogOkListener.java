/*
 * Handles the retry dialog's OK button: it dismisses the dialog, then asks the hosting
 * MailAddressAuthActivity to run the mail sign-in again with the values entered before.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class DialogOkListener implements View.OnClickListener {

    final MailAddressAuthDialog dialog;

    DialogOkListener(final MailAddressAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        dialog.activity.retryAuth();
    }
}
