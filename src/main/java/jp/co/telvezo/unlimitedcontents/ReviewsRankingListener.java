/*
 * Callback contract for ranking events: one call delivers a category with its list of ranking
 * contents, the other signals that ranking is being initialized.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

public interface ReviewsRankingListener {
    void onPublish(ReviewCategory key, ArrayList<ReviewsRankingContent> map);
    void onInitReviewsRanking();
}
