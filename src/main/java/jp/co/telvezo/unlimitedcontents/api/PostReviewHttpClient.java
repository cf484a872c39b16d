/*
 * Treats HTTP 200 or 201 as success and reads the "id" field of the JSON response into a
 * ReviewPostResult.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PostReviewHttpClient extends BaseHttpClient {
    private static final String TAG = "HttpClientForPostReview";

    @Override
    protected Boolean isSuccessCode(int httpCode) {
        return (200 == httpCode || 201 == httpCode);
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseReviewId(is);
    }

    /**
     * A null stream, a read error or malformed JSON gives null. A valid object without "id" still
     * gives a ReviewPostResult, whose ID is the null default.
     */
    protected ReviewPostResult parseReviewId(InputStream is) {
        ReviewPostResult reviewPostResult = null;
        if (is != null) {
            try {
                String responseBody = readText(is);
                final JSONObject jsonObject = new JSONObject(responseBody);
                final String reviewId = JsonUtils.optString(jsonObject, "id", null);
                reviewPostResult = new ReviewPostResult(reviewId);
            } catch (IOException | JSONException e) {
                AppLog.warn(TAG, e.getMessage());
            }
        }
        return reviewPostResult;
    }
}
