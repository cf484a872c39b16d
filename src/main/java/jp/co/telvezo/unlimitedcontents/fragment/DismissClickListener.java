/*
 * Click listener that closes the given info dialog; InfoDialogFragment attaches it to its negative
 * button.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InfoDialogFragment dialog;
    
    DismissClickListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
