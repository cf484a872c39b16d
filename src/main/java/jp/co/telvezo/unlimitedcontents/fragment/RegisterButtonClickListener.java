/*
 * Forwards a click on the dialog's register button to onRegisterClicked, which resets the pv
 * count, opens registration and closes the dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class RegisterButtonClickListener implements View.OnClickListener {
    final RegistProfileLeadingDialogFragment dialogFragment;

    RegisterButtonClickListener(RegistProfileLeadingDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.onRegisterClicked();
    }
}
