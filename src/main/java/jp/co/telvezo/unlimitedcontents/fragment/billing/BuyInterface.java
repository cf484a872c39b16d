/*
 * Callbacks the host activity implements so the billing fragment can delegate purchases, restored
 * tokens and terms display.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

public interface BuyInterface {
	void onPurchaseRequested(jp.co.telvezo.unlimitedcontents.billing.BillingHelper helper, String item, String type);
	void onPurchaseTokenRestored(String billingToken);
	void onTermsAgreedRequested();
}
