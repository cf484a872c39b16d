/*
 * Handles the end of a purchase started from the settings screen. On failure it logs an error and
 * stops. On success it logs the purchase and its JSON, starts a consume call through the
 * activity's billing helper when the pending payload check passes, then verifies the purchase
 * token.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.billing.BillingResult;
import jp.co.telvezo.unlimitedcontents.billing.Purchase;
import jp.co.telvezo.unlimitedcontents.billing.PurchaseListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class PurchaseFinishedListener implements PurchaseListener {
    final SettingsActivity activity;

    PurchaseFinishedListener(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        AppLog.debug("SettingsActivity", "Purchase finished: " + result + ", purchase: " + purchase);
        // A failure returns here, so neither consumption nor verification runs for it.
        if (result.isFailure()) {
            AppLog.error("SettingsActivity", "Error purchasing: " + result);
            return;
        }
        AppLog.debug("SettingsActivity", "Purchase successful.");
        AppLog.debug("SettingsActivity", "original Json" + purchase.getOriginalJson());
        if (activity.pendingPayload == "inapp") {
            AppLog.debug("SettingsActivity", "Purchase is inapp. Starting gas consumption.");
            activity.billingHelper.consume(purchase, activity.billingListener);
        }
        // Reached for every successful result, after the consume call has returned if one was
        // made, so verification does not depend on whether consumption was started.
        activity.verifySubscription(purchase.getToken());
    }
}
