/*
 * Fetches the page-view ranking for a list of books through PageViewRankingRequest as a
 * RetryConnection, returning it from doRequest. BusinessLogic.updateRankings dispatches the result
 * only when it is non-null and non-empty.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.network.ranking.PageViewRankingRequest;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;

final class PvRankingTask extends RetryConnection {
    final Context context;
    final List books;

    /**
     * paramContext goes to the base class and context to the request; BusinessLogic passes the
     * same context for both.
     */
    PvRankingTask(Context paramContext, int retryCount, long timeoutMs, List books, Context context) {
        super(paramContext, retryCount, timeoutMs);
        this.books = books;
        this.context = context;
    }

    // PVランキングを取得
    protected ArrayList<PvRankingContent> fetchPvRanking() throws IOException, HttpResponseException {
        // The request carries the books given by the caller, which BusinessLogic takes from the
        // catalog's getOtherBooks.
        final PageViewRankingRequest request = new PageViewRankingRequest(books, context);
        final ArrayList<PvRankingContent> pvRankingList = request.fetch();
        return pvRankingList;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchPvRanking();
    }
}
