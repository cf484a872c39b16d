/*
 * Receives the result of consuming a purchase from the settings screen and only logs it. Success
 * and failure each write one line, followed by an end-of-flow line; nothing is provisioned or
 * retried here.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.billing.BillingResult;
import jp.co.telvezo.unlimitedcontents.billing.ConsumeFinishedListener;
import jp.co.telvezo.unlimitedcontents.billing.Purchase;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class SettingsConsumeFinishedListener implements ConsumeFinishedListener {
    final SettingsActivity activity;

    SettingsConsumeFinishedListener(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        AppLog.debug("SettingsActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        // A null billingHelper ends the callback after the first log line, so isSuccess is never
        // called and the success, error and end lines are skipped.
        if (activity.billingHelper == null) {
            return;
        }
        if (result.isSuccess()) {
            AppLog.debug("SettingsActivity", "Consumption successful. Provisioning.");
        } else {
            AppLog.error("SettingsActivity", "Error while consuming: " + result);
        }
        AppLog.debug("SettingsActivity", "End consumption flow.");
    }
}
