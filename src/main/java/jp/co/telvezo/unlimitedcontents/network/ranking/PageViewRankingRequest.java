/*
 * Requests the page-view ranking over a one-week term from the pageviews path. The base default
 * parameters are used unchanged, and a PageViewRankingHttpClient built on the same book list
 * parses the response.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import android.content.Context;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;

/**
 * アクセスランキング(Request)。書籍のランキング機能のうち、閲覧ランキングのAPIを利用する。
 */
public class PageViewRankingRequest extends AbsRankingRequest<PvRankingContent> {

    private final static String pageViewsPath = "/api/public/rankings/pageviews";

    /**
     * Constructor
     *
     * @param books   The book list
     * @param context context
     */
    public PageViewRankingRequest(final List<Book> books, final Context context) {
        super(books, context, RankingTerm.ONE_WEEK);
    }

    @Override
    String getPath() {
        return pageViewsPath;
    }

    @Override
    AbsRankingHttpClient<PvRankingContent> createClient() {
        // Each call makes a new client that shares this request's book list for lookups.
        return new PageViewRankingHttpClient(books);
    }

}
