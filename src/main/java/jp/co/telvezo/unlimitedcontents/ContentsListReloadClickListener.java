/*
 * Dialog button handler that reopens the info dialog with true passed, whichever button was
 * pressed, since which is ignored.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class ContentsListReloadClickListener implements DialogInterface.OnClickListener {

    ContentsListReloadClickListener(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showInfoDialog(true);
    }

    final ContentsListActivity activity;

}
