/*
 * Creates a non-cancelable progress dialog, shows it and stores it in the activity's
 * progressDialog field. It must run on the UI thread, which ConfirmClickListener ensures with
 * runOnUiThread.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.ProgressDialog;

class IconProgressDialogShower implements Runnable {
    IconProgressDialogShower(final ConfirmClickListener paramName){
        this.owner = paramName;
    }

    public void run() {
        this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity, 0);
        this.owner.activity.progressDialog.setCancelable(false);
        this.owner.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.activity.progressDialog.show();
    }

    final ConfirmClickListener owner;
}
