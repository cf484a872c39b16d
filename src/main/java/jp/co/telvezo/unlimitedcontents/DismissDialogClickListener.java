/*
 * Dialog button handler that only dismisses its own dialog, whichever button was pressed, and
 * leaves the activity untouched.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    DismissDialogClickListener(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final ContentsListActivity activity;

}
