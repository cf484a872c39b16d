/*
 * Closes the confirmation dialog when its cancel button is tapped, then calls onCancel on the
 * fragment's listener if one was set; with no listener the tap only dismisses.
 */
package jp.co.telvezo.unlimitedcontents.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialogFragment fragment;

    CancelClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
        if (this.fragment.listener != null) {
            this.fragment.listener.onCancel();
        }
    }
}
