package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Called when a purchase flow ends. The purchase is null on failure.
 */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
