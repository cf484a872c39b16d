/*
 * Performs the search GET, where only HTTP 200 succeeds, and maps the JSON body's meta.counts and
 * result array into a SearchResult.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class SearchResponseParser extends BaseHttpClient {

    @Override
    protected Boolean isSuccessCode(int httpCode) {
        return (200 == httpCode);
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseSearchResult(is);
    }

    protected SearchResult parseSearchResult(InputStream is) {
        SearchResult result = null;
        // A null stream gives null, not an unsuccessful SearchResult.
        if (is == null) {
            return result;
        }

        result = new SearchResult();
        try {
            String responseBody = readText(is);
            final JSONObject jsonObject = new JSONObject(responseBody);

            // getJSONObject, getInt and the other get calls throw on missing or mistyped keys.
            // Counts and items parsed before such a failure stay in the result, while success
            // remains false.
            JSONObject meta = jsonObject.getJSONObject("meta");
            result.counts = meta.getInt("counts");

            final JSONArray jsonResults = jsonObject.getJSONArray("result");
            final ArrayList<SearchItem> resultsList = result.getResults();
            for (int i = 0; i < jsonResults.length(); i++) {
                final JSONObject jsonResult = jsonResults.getJSONObject(i);
                SearchItem item = new SearchItem();
                item.contentCode = jsonResult.getString("content_code");
                item.page = jsonResult.getInt("page");
                item.score = jsonResult.getDouble("score");
                resultsList.add(item);
            }
            // Set only after every item is parsed, so success means the whole array was read.
            result.success = true;
        } catch (IOException | JSONException e) {
            AppLog.warn("TabuhoSearchApiClient", e.getMessage());
        }

        return result;
    }
}
