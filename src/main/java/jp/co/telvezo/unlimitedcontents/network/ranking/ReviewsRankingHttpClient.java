/*
 * Builds review ranking entries, each holding a rank, the book matched by content code and the
 * review count. It widens the required fields, so items lacking either the content code or the
 * reviews count are skipped before parseItem runs.
 */
package jp.co.telvezo.unlimitedcontents.network.ranking;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONObject;

/**
 * 評価ランキングのResponseを扱うクラス
 */
public class ReviewsRankingHttpClient extends AbsRankingHttpClient<ReviewsRankingContent> {
    /**
     * 評価回数(APIから受け取るJSONのキーの値)
     */
    private static final String REVIEWS_KEY = "reviews";

    protected ReviewsRankingHttpClient(final List books) {
        super(books);
    }

    /**
     * 評価ランキングのテンプレートメソッド実装
     *
     * @param item JSONオブジェクト
     * @param rank ランク
     * @return 評価ランキングのオブジェクト
     */
    @Override
    ReviewsRankingContent parseItem(JSONObject item, int rank) {
        return buildReviewsItem(item, rank);
    }

    /**
     * 必要なデータの判定・取得<br>
     *
     * @return String[] FIELDS
     */
    @Override
    protected String[] requiredFields() {
        // hasRequiredFields accepts an item only when both keys are present and non-null.
        return new String[]{CONTENT_CODE_KEY, REVIEWS_KEY};
    }

    /**
     * アイテムを生成
     *
     * @param item JSONデータ
     * @param rank 順位
     * @return 評価ランキング
     */
    ReviewsRankingContent buildReviewsItem(JSONObject item, int rank) {
        final String contentCode = JsonUtils.optStringOrEmpty(item, CONTENT_CODE_KEY);
        // If no book matches, the entry carries a null book, and parseJson discards it.
        final Book book = findBook(contentCode);
        // 0 is the default handed to optInt. requiredFields has already made the reviews key
        // mandatory and non-null.
        final int amount = JsonUtils.optInt(item, REVIEWS_KEY, 0);
        return new ReviewsRankingContent(rank, book, amount);
    }
}
