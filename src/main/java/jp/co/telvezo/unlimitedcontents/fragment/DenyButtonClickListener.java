/*
 * Forwards a click on the dialog's deny button to onDenyClicked, which marks the prompt as denied
 * and closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class DenyButtonClickListener implements View.OnClickListener {
    final RegistProfileLeadingDialogFragment dialogFragment;

    DenyButtonClickListener(RegistProfileLeadingDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.onDenyClicked();
    }
}
