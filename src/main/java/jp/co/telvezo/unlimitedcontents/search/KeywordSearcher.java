/*
 * Collects every keyword hit by requesting successive offsets until the reported total is reached,
 * or a request yields null, an unsuccessful result or no hits.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.api.SearchItem;
import jp.co.telvezo.unlimitedcontents.api.SearchResult;

public class KeywordSearcher {
    /**
     * RETRY_COUNT and TIMEOUT_MS are passed to each request's RetryConnection.
     */
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;
    private static final int MAX_HIT_COUNT = 1000;
    private static final boolean IS_AVAILABLE = true;

    public ArrayList< SearchItem > search(Context context, String query) {

        final ArrayList< SearchItem > result = new ArrayList< SearchItem >();
        // 空白文字を半角スペースに置換。
        query = query.replaceAll("\\s", " ");
        // A whitespace-only query passes this check, since the replacement keeps its length.
        if (!TextUtils.isEmpty(query)) {
            SearchResult searchResult;

            do {
                // The offset is the count gathered so far. With a total of 2500 and 1000 hits per
                // response, the requests use offsets 0, 1000 and 2000, and the loop stops once
                // 2500 are held.
                final int offset = result.size();
                KeywordSearchRequest request = new KeywordSearchRequest(this, context, RETRY_COUNT, TIMEOUT_MS, context, query, offset);
                searchResult = (SearchResult) request.executeSafely();
                // A null result ends the loop and keeps whatever was collected. An unsuccessful
                // or empty result adds nothing and also ends the loop.
                if (searchResult != null) {
                    if (searchResult.isSuccess() && !searchResult.getResults().isEmpty()) {
                        result.addAll(searchResult.getResults());
                    } else {
                        break;
                    }
                }
            } while (searchResult != null && searchResult.getCounts() > result.size());
        }
        return result;
    }
}
