/*
 * Parses banner JSON into a BannerInfo holding a URL and a type. It uses the same one-shot repair
 * as the app settings parser: on a parse failure, the text after the last comma is dropped and a
 * closing brace is added.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerInfoAnalyzer {
    private static final String LOG_TAG = "BannerInfoAnalyzer";

    public static BannerInfo parseBannerInfo(String json) {
        // A null argument throws IllegalAccessError instead of returning null. Only unparseable
        // text gives null.
        if (json == null) {
            throw new IllegalAccessError();
        }
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            // Retry with everything after the last comma cut off and the object closed
            int offset = json.lastIndexOf(",");
            if (offset == -1) return null;
            json = json.substring(0, offset) + "}";
			AppLog.log(LOG_TAG, json);
            try {
                root = new JSONObject(json);
            } catch (JSONException ex) {
                return null;
            }
        }
        // The type string is mapped through BannerType.fromKey, so an unknown key gets whatever
        // that method returns.
        return BannerInfo.builder()
                         .url(JsonUtils.optStringOrEmpty(root, "url"))
                         .type(BannerType.fromKey(JsonUtils.optStringOrEmpty(root, "type")))
                         .build();
    }

}
