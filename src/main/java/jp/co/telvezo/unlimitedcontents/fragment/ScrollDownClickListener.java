/*
 * Scroll button listener that posts ScrollDownRunnable to the dialog's list, so the scroll runs
 * later on the UI thread.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

class ScrollDownClickListener implements View.OnClickListener {
    final InfoDialogFragment dialog;
    
    ScrollDownClickListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listView.post(new ScrollDownRunnable(this));
    }
}
