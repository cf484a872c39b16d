/*
 * Product details for a billable item, either parsed from a JSON string or built from a title,
 * description and price. The JSON constructors keep the raw text for toString and copy the
 * productId, type, price, title and description keys into fields.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリの商品明細に関する情報を表す。<br>
 * 商品タイプ、商品ID、商品価格、商品名などの情報を含む。
 */
public class SkuDetails {
    String json;
    String productId;
    String productType;
    String price;
    String title;
    String description;
    String billingType;

    /**
     * Defaults the billing type to "inapp".
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String billingType, String jsonSkuDetails) throws JSONException {
        this.billingType = billingType;
        json = jsonSkuDetails;
        // Malformed JSON throws JSONException; optString turns a missing key into an empty string
        // rather than null.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        productType = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }
    
    /**
     * Leaves json, productId, productType and billingType null, so toString gives
     * "SkuDetails:null".
     */
    public SkuDetails(String title,String description,String price) {
        this.title = title;
        this.description = description;
        this.price = price;
    }

    /**
     * 商品IDを取得するメソッド。
     * 
     * @return 商品ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 商品タイプを取得するメソッド。
     * 
     * @return 商品タイプ
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 商品価格を取得するメソッド。
     * 
     * @return 商品価格
     */
    public String getPrice() {
        return price;
    }

    /**
     * 商品名を取得するメソッド
     * 
     * @return 商品名
     */
    public String getTitle() {
        return title;
    }

    /**
     * 商品説明を取得するメソッド
     * 
     * @return 商品説明
     */
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
