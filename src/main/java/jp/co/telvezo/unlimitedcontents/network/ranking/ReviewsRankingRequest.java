/*
 * Requests the review ranking over a one-month term and adds the category id to the base
 * parameters to restrict the ranking to one category. A ReviewsRankingHttpClient sharing this
 * request's book list parses the responses.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import android.content.Context;

import java.util.List;
import java.util.TreeMap;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

/**
 * 評価ランキング(Request)。書籍のランキング機能のうち、評価ランキングのAPIを利用する。
 */
public class ReviewsRankingRequest extends AbsRankingRequest<ReviewsRankingContent> {

    /**
     * CATEGORY_ID_KEYの設定値
     * -----------------------------
     * カテゴリID。
     */
    private static final String CATEGORY_ID_KEY = "category_id";

    private final static String reviewsPath = "/api/public/rankings/reviews";

    /**
     * Sent as its decimal string, so any value, including a negative one, passes through as given.
     */
    private final long categoryId;

    /**
     * Constructor
     *
     * @param books      The book list
     * @param context    context
     * @param categoryId カテゴリID
     */
    public ReviewsRankingRequest(
            final List<Book> books, final Context context, final long categoryId) {
        super(books, context, RankingTerm.ONE_MONTH);
        this.categoryId = categoryId;
    }

    @Override
    String getPath() {
        return reviewsPath;
    }

    @Override
    AbsRankingHttpClient<ReviewsRankingContent> createClient() {
        return new ReviewsRankingHttpClient(books);
    }

    @Override
    protected TreeMap<String, String> defaultParams() {
        // Starts from the base map and adds category_id. TreeMap sorting places it second, so for
        // category 5 the query is
        // available=true&category_id=5&grouping=content&limit=10&term=1.month.
        final TreeMap<String, String> params = super.defaultParams();
        // カテゴリで絞り込む
        params.put(CATEGORY_ID_KEY, String.valueOf(categoryId));
        return params;
    }

}
