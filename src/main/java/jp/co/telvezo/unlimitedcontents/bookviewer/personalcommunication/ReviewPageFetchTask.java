/*
 * RetryConnection task for one page of reviews. doRequest calls the reviews API with the loader's
 * userId, bookId and category list, plus this page size and the id of the last review already
 * received. It returns the API's ReviewsResult to ReviewsLoader.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.ReviewsApi;

class ReviewPageFetchTask extends RetryConnection {
    final Long lastReviewId;
    final ReviewsLoader loader;
    final int pageSize;

    /**
     * lastReviewId is null for the first page; later pages pass the id of the previous page's last
     * review.
     */
    ReviewPageFetchTask(ReviewsLoader reviewsLoader, Context context, int retryCount, long interval, int pageSize, Long lastReviewId) {
        super(context, retryCount, interval);
        this.loader = reviewsLoader;
        this.pageSize = pageSize;
        this.lastReviewId = lastReviewId;
    }

    protected jp.co.telvezo.unlimitedcontents.api.ReviewsResult fetchPage() throws IOException, HttpResponseException {
        return new ReviewsApi(this.loader.userId, this.loader.bookId, this.pageSize, this.lastReviewId, this.loader.reviews, this.loader.getContext()).fetchReviews();
    }

    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchPage();
    }
}
