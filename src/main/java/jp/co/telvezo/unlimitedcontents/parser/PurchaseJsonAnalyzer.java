/*
 * Reads purchase prompt JSON (three button titles, a message, a URL and a title) into a
 * PurchaseContent built with its builder. Null input or text that fails to parse yields null.
 * Unlike the app settings and banner parsers, this one makes no attempt to repair broken JSON.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.purchase.PurchaseContent;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseJsonAnalyzer {
    private static final String LOG_TAG = "PurchaseJsonAnalyzer";

    public PurchaseContent parsePurchase(String json) {

        PurchaseContent purchaseContent = null;
        try {
            if (json != null) {

                JSONObject root = new JSONObject(json);

                String button_ec_title = JsonUtils.optStringOrEmpty(root, "button_ec_title");
                String button_input_title = JsonUtils.optStringOrEmpty(root, "button_input_title");
                String button_purchase_title = JsonUtils.optStringOrEmpty(root, "button_purchase_title");
                // The message goes through optMultilineString rather than optStringOrEmpty; it is
                // the only field here read that way.
                String message = JsonUtils.optMultilineString(root, "message");
                String url = JsonUtils.optStringOrEmpty(root, "url");
                String title = JsonUtils.optStringOrEmpty(root, "title");

                purchaseContent = PurchaseContent.builder()
                        .setButtonEcTitle(button_ec_title)
                        .setButtonInputTitle(button_input_title)
                        .setButtonPurchaseTitle(button_purchase_title)
                        .setMessage(message)
                        .setUrl(url)
                        .setTitle(title)
                        .build();
            }
        } catch (JSONException e) {
            // A parse failure is logged and swallowed, so callers see only the null return.
            AppLog.log(LOG_TAG, e.getMessage());
        }

        return purchaseContent;
    }
}
