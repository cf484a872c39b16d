/*
 * Forwards a click on the dialog's later button to onLaterClicked, which records the postponement,
 * resets the count and closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class LaterButtonClickListener implements View.OnClickListener {
    final RegistProfileLeadingDialogFragment dialogFragment;

    LaterButtonClickListener(RegistProfileLeadingDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.onLaterClicked();
    }
}
