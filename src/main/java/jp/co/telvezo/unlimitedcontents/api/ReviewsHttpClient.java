/*
 * HTTP client for review listings that accepts only status 200 and hands the response text to
 * ReviewsApi.parseReviews for the JSON decoding.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ReviewsHttpClient extends BaseHttpClient {

    private final ReviewsApi parser;

    ReviewsHttpClient(ReviewsApi parser) {
        this.parser = parser;
    }

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        return 200 == statusCode;
    }

    /**
     * Has three outcomes: null for a null stream or a read or JSON error, an empty ReviewsResult
     * (total 0, no reviews) for blank text, and otherwise whatever ReviewsApi builds.
     */
    protected ReviewsResult parseReviews(InputStream is) {
        if (is == null) return null;

        try {
            String jsonText = readText(is);
            AppLog.debug("GetReviews", jsonText);
            if (StringUtils.isBlank(jsonText)) {
                AppLog.warn("GetReviews", "jsonText is blank...");
                return new ReviewsResult();
            } else {
                return parser.parseReviews(jsonText);
            }
        } catch (IOException | JSONException e) {
            AppLog.error("GetReviews", e.getMessage());
            return null;
        }
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseReviews(is);
    }
}
