package jp.co.telvezo.unlimitedcontents.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: the item type ("inapp" or "subs") and the purchase
 * JSON, whose product id names it and whose token identifies it.
 */
public class Purchase {
    final String itemType;
    final String sku;
    final String token;
    final String originalJson;
    final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        this.sku = o.optString("productId");
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getToken() {
        return token;
    }

    /** The product id (sku), under which the inventory keeps it. */
    public String getName() {
        return sku;
    }

    /** The item type. */
    public String getSectionName() {
        return itemType;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "):" + originalJson;
    }
}
