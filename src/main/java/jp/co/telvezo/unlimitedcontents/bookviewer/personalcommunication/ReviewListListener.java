package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * Callbacks of the review list to its host activity: post, reviews load request, review selected
 * and history tab selected.
 */
interface ReviewListListener {
    void onPostRequested();

    void loadReviews(List<ReviewCategory> list, ReviewsLoadListener reviewsLoadListener);

    void onHistoryTabSelected();

    void onReviewSelected(long id, List<ReviewCategory> list);
}
