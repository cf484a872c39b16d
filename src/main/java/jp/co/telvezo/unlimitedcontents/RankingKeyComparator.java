/*
 * Sorts string keys by the review category each key maps to in a scores map, ascending by category
 * id. A key with no map entry compares equal to any other key.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.Comparator;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

class RankingKeyComparator implements Comparator<String> {
    final RankingCornerActivity activity;
    /**
     * Raw Map: its values must be ReviewCategory objects, or the casts in compareKeys throw
     * ClassCastException.
     */
    final Map scores;

    RankingKeyComparator(RankingCornerActivity activity_, Map scores_) {
        activity = activity_;
        scores = scores_;
    }

    /**
     * Looks up both keys on every comparison, so the map must not change while a sort is running.
     */
    public int compareKeys(String lhs, String rhs) {
        ReviewCategory lhsReviewCategory = (ReviewCategory) scores.get(lhs);
        ReviewCategory rhsReviewCategory = (ReviewCategory) scores.get(rhs);

        // Keys without an entry are treated as equal
        if (lhsReviewCategory == null || rhsReviewCategory == null) {
            return 0;
        }
        // Example: keys mapping to ids 5 and 2 give 3, so the second key sorts before the first.
        return (int) (lhsReviewCategory.getReviewCategoryId() - rhsReviewCategory.getReviewCategoryId());
    }

    @Override
    public int compare(String object1, String object2) {
        return compareKeys(object1, object2);
    }
}
