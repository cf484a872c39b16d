package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Called when setup of the billing helper ends, on the main thread.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
