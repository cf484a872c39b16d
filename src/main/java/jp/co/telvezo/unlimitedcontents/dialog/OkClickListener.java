/*
 * Closes the confirmation dialog when its OK button is tapped, then calls onOk on the fragment's
 * listener if one was set; with no listener the tap only dismisses.
 */
package jp.co.telvezo.unlimitedcontents.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ConfirmDialogFragment fragment;

    OkClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
        if (this.fragment.listener != null) {
            this.fragment.listener.onOk();
        }
    }
}
