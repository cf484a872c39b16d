/*
 * Callback for the outcome of a full reviews load; ReviewsResultHandler implements it.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

public interface ReviewsLoadListener {
    void onResult(ReviewsResult reviewsResult);
}
