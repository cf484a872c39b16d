/*
 * Dismisses the MailAddressAuthDialog when its cancel button is clicked, without starting another
 * sign-in attempt.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final MailAddressAuthDialog dialog;

    DialogCancelListener(final MailAddressAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
