/*
 * First callback of SubscriptionChecker's billing setup. A failed setup reports CONECTION_FAILED,
 * and a missing helper reports UNKNOWN_ERROR. Otherwise it starts the asynchronous inventory
 * query, whose answer goes to the owner's InventoryListener. Both early reports go through
 * notifyResult, which passes them to the waiting check call's listener.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.billing.BillingResult;
import jp.co.telvezo.unlimitedcontents.billing.SetupFinishedListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

// 非同期で実行される
// リクエストを行う際のリスナ
class SetupListener implements SetupFinishedListener {
	@Override
	public void onSetupFinished(BillingResult result) {
		AppLog.info(TAG, "IabHelper setup finished.");

		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			AppLog.error(TAG, "Problem setting up in-app billing:" + result);
			// mBillingHelperの破棄はnotifyResult内で行っている
			owner.notifyResult(new CheckResult(owner, CheckStatus.CONECTION_FAILED, false));
			return;
		}

		// notifyResult sets the helper to null, so null here means the helper was already
		// disposed.
		if (owner.billingHelper == null)
		{
			owner.notifyResult(new CheckResult(owner, CheckStatus.UNKNOWN_ERROR, false));
			return;
		}

		AppLog.info(TAG, "Setup successful. Querying inventory.");
		owner.billingHelper.queryInventoryAsync(owner.inventoryListener);
	}

	private static final String TAG = "CheckSubscription";
	
	SetupListener(SubscriptionChecker owner) {
		super();
		this.owner = owner;
	}  
	
	final SubscriptionChecker owner;

}
