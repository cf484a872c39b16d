/*
 * Turns the asynchronous billing setup and inventory query into a blocking call. check starts
 * setup, then waits on mWaitObject until SubscriptionResultListener stores the CheckResult and
 * calls notify. The chain runs from BillingHelper setup to SetupListener to InventoryListener, and
 * each step ends in notifyResult, which forwards the result and disposes the helper. If those
 * callbacks were delivered on the thread calling check, that thread would be blocked in wait and
 * they could not run.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;

import jp.co.telvezo.unlimitedcontents.billing.BillingHelper;
import jp.co.telvezo.unlimitedcontents.billing.InventoryFinishedListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class SubscriptionChecker {

    private static final String TAG = "CheckSubscription";

    private CheckListener listener;
    CheckResult result ;

	Object mWaitObject = null;
	
    /**
     * 課金アイテムを確認する
     * @param activity 
     * @return Subscribedの確認結果
     * 非同期に実行する処理なので待ち合わせを行う
     */
	public CheckResult check(Activity activity) {

		// A fresh lock for each call; SubscriptionResultListener skips notify while this is null.
		mWaitObject = new Object();
		
		// 待ち合わせ　
		synchronized (mWaitObject) {
			// Setup runs asynchronously; SubscriptionResultListener stores the outcome in result and
			// notifies mWaitObject, which it can lock only once wait() has released it.
			startSetup(activity, new SubscriptionResultListener(this));
			try {
				mWaitObject.wait();
			} catch (InterruptedException e) {
				// After an interrupt, check returns whatever result holds, which may be null or a
				// previous call's value.
				AppLog.info(TAG, "intrrupted");
				
			}
		}
		mWaitObject = null;
		
		return result;
    }
	


    BillingHelper billingHelper;

	private void startSetup(Activity activity, CheckListener listener) {
		this.listener = listener;
		String rsaBase64CodedPubkey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		billingHelper = new BillingHelper(activity, rsaBase64CodedPubkey);
		billingHelper.startSetup(new SetupListener(this));
	}
	
    void notifyResult(CheckResult result) {
    	if (listener != null) {
    		listener.onResult(result);
    	}
    	if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
    }
    
   	/**
   	 * Created with the checker and reused by every inventory query that SetupListener starts.
   	 */
   	InventoryFinishedListener inventoryListener = new InventoryListener(this);
}
