/*
 * CheckListener that check installs. It stores the result on the checker first, then, if a wait is
 * in progress, notifies mWaitObject under its lock so the blocked check call returns that result.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class SubscriptionResultListener implements CheckListener {
	@Override
	public void onResult(CheckResult result) {
		owner.result = result;

		if (owner.mWaitObject != null) {
			synchronized (owner.mWaitObject) {
				AppLog.info(TAG, "onCheckCompleted mWaitObject.notify");

				owner.mWaitObject.notify();
			}
		}
	}

	private static final String TAG = "CheckSubscription";

	SubscriptionResultListener(SubscriptionChecker owner) {
		super();
		this.owner = owner;
	}



	final SubscriptionChecker owner;
}
