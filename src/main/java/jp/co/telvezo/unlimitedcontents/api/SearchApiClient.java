/*
 * Queries the search host for pages. Setters collect offset, limit, query and availability into a
 * parameter map. search turns that map into a URL-encoded query string, and SearchResponseParser
 * performs the GET and parses the result. The header map starts empty and nothing here adds to it.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchApiClient {
    private static final String TAG = "TabuhoSearchApiClient";
    private static final String SEARCH_PATH = "/api/client/search/pages";

    private static final String KEY_OFFSET = "offset";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_QUERY = "query";
    private static final String KEY_AVAILABLE = "available";
    private static final String KEY_META = "meta";
    private static final String KEY_COUNTS = "counts";
    private static final String KEY_RESULT = "result";
    private static final String KEY_CONTENT_CODE = "content_code";
    private static final String KEY_PAGE = "page";
    private static final String KEY_SCORE = "score";

    private final Context context;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public SearchApiClient(Context context) {
        this.context = context;
        headers = new HashMap<>();
        params = new HashMap<>();
    }

    /**
     * Entry order follows HashMap iteration and is not fixed. A null value emits the bare key;
     * other values are encoded, e.g. query "a b" becomes query=a+b. With no parameters the string
     * is empty and the URL ends in "?".
     */
    private String buildQueryString() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                builder.append("&");
            }
            if (e.getValue() == null) {
                builder.append(e.getKey());
            } else {
                String value;
                try {
                    value = URLEncoder.encode(e.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    value = e.getValue();
                }
                builder.append(e.getKey()).append("=").append(value);
            }
            first = false;
        }

        return builder.toString();
    }

    public SearchResult search()
            throws IOException, HttpResponseException {
        // Parameters must be set before search, since the query string is built at call time.
        String pathString = "https://" + HostConfig.SEARCH_HOST + SEARCH_PATH + "?" + buildQueryString();
        URL url = new URL(pathString);

        SearchResponseParser responseParser = new SearchResponseParser();
        return (SearchResult) responseParser.get(url, headers, context);
    }

    /**
     * Each setter overwrites any earlier value for its key, so repeated calls keep only the last.
     */
    public void setOffset(int offset) {
        params.put(KEY_OFFSET, String.valueOf(offset));
    }

    public void setQuery(String query) {
        params.put(KEY_QUERY, query);
    }

    public void setAvailable(boolean visible) {
        params.put(KEY_AVAILABLE, String.valueOf(visible));
    }

    public void setLimit(int limit) {
        params.put(KEY_LIMIT, String.valueOf(limit));
    }
}
