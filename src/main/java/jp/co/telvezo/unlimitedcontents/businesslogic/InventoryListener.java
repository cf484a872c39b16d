/*
 * Receives the result of the asynchronous inventory query that SetupListener starts, and turns it
 * into a CheckResult for the owning SubscriptionChecker. A failed query reports CONECTION_FAILED.
 * A successful one reports CHECK_SUCCEED, with subscribed true only when the inventory has an
 * entry for BillingConstants.purchasedSku. Each report goes through notifyResult, which also
 * disposes the billing helper.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.billing.BillingConstants;
import jp.co.telvezo.unlimitedcontents.billing.BillingResult;
import jp.co.telvezo.unlimitedcontents.billing.ContentStore;
import jp.co.telvezo.unlimitedcontents.billing.InventoryFinishedListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class InventoryListener implements InventoryFinishedListener {
	@Override
	public void onInventoryFinished(BillingResult result, ContentStore inventory) {
		AppLog.info(TAG, "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (owner.billingHelper == null) {
			return;
		}

		// Is it a failure?
		if (result.isFailure()) {
			AppLog.error(TAG, "Failed to query inventory: " + result);
			owner.notifyResult(new CheckResult(owner, CheckStatus.CONECTION_FAILED, false));
			return;
		}

		AppLog.info(TAG, "Query inventory was successful.");

		// Do we have the subscription?
		Object subscriptionFromInventory = inventory.getSection(BillingConstants.purchasedSku);
		boolean isSubscribed = (subscriptionFromInventory != null);

		AppLog.info(TAG, "User " + (isSubscribed ? "HAS" : "DOES NOT HAVE") + " mSubscribed.");
	
		owner.notifyResult( new CheckResult(owner, CheckStatus.CHECK_SUCCEED, isSubscribed));
	}

	private static final String TAG = "CheckSubscription";
	
	InventoryListener(SubscriptionChecker owner) {
		super();
		this.owner = owner;
	}  
	
	final SubscriptionChecker owner;
}
