/*
 * Posts a review to the analytics host as JSON, using caller-supplied header and parameter maps,
 * and returns the parsed ReviewPostResult.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class PostReviewClient {
    private static final String REVIEWS_PATH = "/api/client/reviews";

    private Context context;
    private Map<String, String> headers;
    private Map<String, String> params;

    public PostReviewClient(Context context, Map<String, String> headers, Map<String, String> params) {
        this.context = context;
        this.headers = headers;
        this.params = params;
    }

    public ReviewPostResult postReview() throws IOException, HttpResponseException {
        String pathString = "https://" + HostConfig.getAnalyticsHost() + REVIEWS_PATH;
        URL url = new URL(pathString);

        PostReviewHttpClient client = new PostReviewHttpClient();

        // Writes into the caller's header map, so that map must be non-null and still holds the
        // JSON Content-Type after the call.
        headers.put("Content-Type", "application/json; charset=UTF-8");

        return (ReviewPostResult) client.postWithFlag(url, headers, params, context, true);
    }
}
