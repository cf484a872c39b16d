/*
 * Fetches one page of the keyword search as a RetryConnection: doRequest asks the search API for
 * up to 1000 available hits for the query, starting at the given offset.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.SearchApiClient;
import jp.co.telvezo.unlimitedcontents.api.SearchResult;

class KeywordSearchRequest extends RetryConnection {

	final KeywordSearcher searcher;
    final Context context;
    final String query;
    final int page;

    /**
     * The first context goes to RetryConnection, and the second, _context, is the one the API
     * client is built with; KeywordSearcher passes the same context for both.
     */
    KeywordSearchRequest(KeywordSearcher searcher, Context context, int retry_count,
			long timeout_ms, Context _context, String query, int page) {
        super(context, retry_count, timeout_ms);
		this.searcher = searcher;

        this.context = _context;
        this.query = query;
        this.page = page;
    }

    protected SearchResult requestSearch() throws IOException, HttpResponseException {
        SearchApiClient apiClient = new SearchApiClient(context);
        apiClient.setLimit(1000);
        apiClient.setAvailable(true);
        apiClient.setQuery(query);
        // page is a hit offset, not a page index: KeywordSearcher passes the number of hits
        // already collected.
        apiClient.setOffset(page);
        return apiClient.search();
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return requestSearch();
    }
}
