/*
 * Confirmation handler that opens a new LoginDialogFragment through the settings fragment's
 * FragmentManager. That fragment's host activity must therefore implement OnLoginCompleteListener.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.content.DialogInterface;

class ReLoginConfirmListener implements DialogInterface.OnClickListener {
    final ReLoginClickListener parent;
    ReLoginConfirmListener(ReLoginClickListener tmp) {
        parent = tmp;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LoginDialogFragment().show(parent.fragment.getFragmentManager(), "dialog");
    }
}
