/*
 * Reads profile prompt JSON into a Profile: three button titles, a message, a title, the pv value
 * and next_pv. Null input gives null. Unparseable text is logged and also gives null, with no
 * repair step.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.profile.Profile;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PvProfileJsonAnalyzer {
    private static final String LOG_TAG = "PvProfileJsonAnalyzer";

    public Profile parsePvProfile(String json) {

        Profile profile = null;
        try {
            if (json != null) {

                JSONObject root = new JSONObject(json);

                // Keys are looked up exactly as spelled, such as button_profile_titile, so the
                // JSON must use these spellings for the values to be found.
                String button_profile_titile = JsonUtils.optStringOrEmpty(root, "button_profile_titile");
                String button_later_titile = JsonUtils.optStringOrEmpty(root, "button_later_titile");
                String button_denial_titile = JsonUtils.optStringOrEmpty(root, "button_denial_titile");
                // The value read from the massage key is passed to the builder's message setter.
                String massage = JsonUtils.optStringOrEmpty(root, "massage");
                String title = JsonUtils.optStringOrEmpty(root, "title");
                // pv and next_pv default to 0 here, whereas the review parser defaults its
                // counters to -1.
                int pv = JsonUtils.optInt(root, "pv", 0);
                int next_pv = JsonUtils.optInt(root, "next_pv", 0);

                profile = Profile.builder()
                                 .buttonProfileTitle(button_profile_titile)
                                 .buttonLaterTitle(button_later_titile)
                                 .buttonDenialTitle(button_denial_titile)
                                 .message(massage)
                                 .title(title)
                                 .pv(pv)
                                 .nextPv(next_pv)
                                 .build();
            }
        } catch (JSONException e) {
            AppLog.log(LOG_TAG, e.getMessage());
        }

        return profile;
    }
}
