/*
 * Dialog button handler that retries with a saved create-account result: any click passes that
 * result's purchase token to onPurchaseTokenRestored, whatever the button id.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.billing.CreateAccountResult;

class PurchaseRetryDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final CreateAccountResult result;

    /**
     * The result is captured when the dialog is built, so the token reused is the one from that
     * earlier attempt.
     */
    PurchaseRetryDialogListener(SettingsActivity activity_, CreateAccountResult result_) {
        activity = activity_;
        result = result_;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.onPurchaseTokenRestored(result.getPurchaseToken());
    }
}
