package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Called when a consumption ends, on the main thread.
 */
public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
