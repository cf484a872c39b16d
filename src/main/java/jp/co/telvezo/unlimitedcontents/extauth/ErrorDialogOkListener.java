/*
 * Closes the error dialog when its OK button is tapped. The fragment's onDismiss then decides
 * whether the activity closes too.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class ErrorDialogOkListener implements View.OnClickListener {
    final MailAddressAuthErrorDialogFragment owner;

    ErrorDialogOkListener(MailAddressAuthErrorDialogFragment mailAddressAuthErrorDialogFragment) {
        owner = mailAddressAuthErrorDialogFragment;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
