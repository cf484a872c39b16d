package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Called when an inventory query ends, on the main thread. The inventory is null on failure.
 */
public interface InventoryFinishedListener {
    void onInventoryFinished(BillingResult result, ContentStore inventory);
}
