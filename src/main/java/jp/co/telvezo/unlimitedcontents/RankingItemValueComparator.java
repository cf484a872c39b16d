/*
 * Orders ReviewCategory objects by ascending getReviewCategoryId, with compare delegating to
 * compareValues.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.Comparator;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

final class RankingItemValueComparator implements Comparator<ReviewCategory> {
    public int compareValues(ReviewCategory lhs, ReviewCategory rhs) {
        // The id difference is cast to int; for ids 3 and 7 this gives -4, so the category with id
        // 3 sorts first.
        return (int)(lhs.getReviewCategoryId() - rhs.getReviewCategoryId());
    }

    @Override
    public int compare(ReviewCategory object1, ReviewCategory object2) {
        return compareValues(object1, object2);
    }
}
