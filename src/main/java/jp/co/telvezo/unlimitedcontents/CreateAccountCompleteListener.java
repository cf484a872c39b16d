/*
 * Handles the purchase-side account-creation result: on completion it detaches itself from the
 * task, writes a debug line under the SettingsActivity tag, and shows the result through
 * showPurchaseResult.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.billing.CreateAccountListener;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountResult;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountTask;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class CreateAccountCompleteListener implements CreateAccountListener {
    final SettingsActivity activity;
    final CreateAccountTask request;

    CreateAccountCompleteListener(SettingsActivity activity_, CreateAccountTask request_) {
        activity = activity_;
        request = request_;
    }

    @Override
    public void onCreateAccountResult(CreateAccountResult result) {
        // Runs before logging and display, so the task is already released even if showing the
        // result throws.
        request.clearListener();
        AppLog.debug("SettingsActivity", "startCreateAccountTask Oncomplete");
        activity.showPurchaseResult(result);
    }
}
