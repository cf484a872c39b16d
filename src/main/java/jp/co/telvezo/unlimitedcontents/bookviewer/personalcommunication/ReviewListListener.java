package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * Load lifecycle callbacks for the review list: start, request, page loaded and end.
 */
interface ReviewListListener {
    void onLoadEnd();

    void onLoadRequested(List<ReviewCategory> list, ReviewsLoadListener reviewsLoadListener);

    void onLoadStart();

    void onPageLoaded(long id, List<ReviewCategory> list);
}
