/*
 * Dialog button handler that closes the contents list activity whichever button was pressed, since
 * which is ignored.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class ContentsListFinishDialogListener implements DialogInterface.OnClickListener {

    ContentsListFinishDialogListener(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    final ContentsListActivity activity;

}
