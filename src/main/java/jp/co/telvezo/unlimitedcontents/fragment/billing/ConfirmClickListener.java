/*
 * Dialog button listener that runs the given DeleteAction when pressed, without looking at the
 * dialog or at which button was pressed.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DataDeletePreferenceFragment fragment;
    final DeleteAction action;

    ConfirmClickListener(DataDeletePreferenceFragment fragment, DeleteAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
