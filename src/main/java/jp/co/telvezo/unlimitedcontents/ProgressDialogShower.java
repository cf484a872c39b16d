/*
 * Creates a progress dialog that neither the back key nor an outside touch can dismiss, shows it
 * and stores it in the activity's progressDialog field; run it on the UI thread.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.ProgressDialog;

class ProgressDialogShower implements Runnable {

    ProgressDialogShower(final TrimmingConfirmListener paramName){
        this.owner = paramName;
    }

    public void run() {
        this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity, 0);
        this.owner.activity.progressDialog.setCancelable(false);
        this.owner.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.activity.progressDialog.show();
    }

    final TrimmingConfirmListener owner;
}
