/*
 * Reads review prompt JSON into a Review with elapse and next_elapse counters, a message, a title
 * and three button titles. Null input gives null with no logging. Unparseable text is logged and
 * also gives null.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.review.Review;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewJsonAnalyzer {
    private static final String LOG_TAG = "ReviewJsonAnalyzer";

    public Review parseReview(String json) {

        Review review = null;
        try {
            if (json != null) {

                JSONObject root = new JSONObject(json);

                // Both elapse values fall back to -1, which a caller can tell apart from a real 0.
                int elapse = JsonUtils.optInt(root, "elapse", -1);
                String massage = JsonUtils.optStringOrEmpty(root, "massage");
                String title = JsonUtils.optStringOrEmpty(root, "title");
                int next_elapse = JsonUtils.optInt(root, "next_elapse", -1);
                // The button keys use the spelling titile and the message key is massage. The JSON
                // must match them exactly.
                String button_review_titile = JsonUtils.optStringOrEmpty(root, "button_review_titile");
                String button_later_titile = JsonUtils.optStringOrEmpty(root, "button_later_titile");
                String button_denial_titile = JsonUtils.optStringOrEmpty(root, "button_denial_titile");

                review = Review.builder()
                                 .setElapse(elapse)
                                 .setMessage(massage)
                                 .setTitle(title)
                                 .setNextElapse(next_elapse)
                                 .setButtonReviewTitle(button_review_titile)
                                 .setButtonLaterTitle(button_later_titile)
                                 .setButtonDenialTitle(button_denial_titile)
                                 .build();

            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so any other exception from the builder
            // propagates to the caller.
            AppLog.log(LOG_TAG, e.getMessage());
        }

        return review;
    }
}
