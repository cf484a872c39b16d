/*
 * Downloads every review of one book page by page in the background, saving each non-empty page in
 * the local database as it arrives. loadAllReviews drives the paging, and fetchReviewPage runs a
 * retrying ReviewPageFetchTask for each page. Only success and the HTTP error code are returned;
 * the reviews themselves go to the database.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

public class ReviewsLoader extends AsyncTaskLoader {
    private static final String LOG_TAG = "ReviewsLoader";
    private static final int PAGE_SIZE = 1000;
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;
    final String bookId;
    final List<ReviewCategory> reviews;
    final String userId;

    public ReviewsLoader(Context context, String bookId, List<ReviewCategory> reviews) {
        super(context);
        this.bookId = bookId;
        this.reviews = reviews;
        TabuhoAccessToken token = DatabaseFacade.getInstance().getAccessToken();
        // userId is the stored access token's value, or null when no token is saved. It is read
        // once, when the loader is built.
        this.userId = token != null ? token.getAccessToken() : null;
    }

    public ReviewsResult loadAllReviews() {
        ReviewsResult result = new ReviewsResult();
        try {
            long total = -1L;
            Long lastReviewId = null;
            long progress = 0L;
            // Page through the reviews until the reported total is reached
            while (true) {
                jp.co.telvezo.unlimitedcontents.api.ReviewsResult response = fetchReviewPage(PAGE_SIZE, lastReviewId);
                if (response == null) {
                    break;
                }
                // success turns true once any page response arrives. An HTTP error on a later page
                // therefore records errorCode while success stays true. A null first response
                // leaves success false and errorCode 0.
                result.success = true;
                // Only the first page, requested with a null lastReviewId, supplies the total.
                if (lastReviewId == null) {
                    total = response.getTotal();
                }
                List<PersonalCommunication> comments = response.getReviews();
                if (comments != null) {
                    progress += (long) comments.size();
                    // Stops once the received count reaches the total or a page is empty. For a
                    // total of 2500, pages of 1000, 1000 and 500 bring progress to 2500 and end
                    // the loop.
                    if (total <= progress || comments.isEmpty()) {
                        break;
                    }
                    // The next request continues after this page's last id.
                    lastReviewId = comments.get(comments.size() - 1).getPersonalCommunicationId();
                } else {
                    break;
                }
            }
        } catch (HttpResponseException e) {
            AppLog.error(LOG_TAG, e.getMessage());
            result.errorCode = e.getResponseCode();
        }
        return result;
    }

    private jp.co.telvezo.unlimitedcontents.api.ReviewsResult fetchReviewPage(int limit, Long lastReviewId) throws HttpResponseException {
        jp.co.telvezo.unlimitedcontents.api.ReviewsResult response = (jp.co.telvezo.unlimitedcontents.api.ReviewsResult) new ReviewPageFetchTask(this, getContext(), 3, 3000L, limit, lastReviewId).executeWithRetry();
        // Null or empty pages are not saved.
        if (!(response == null || response.getReviews() == null || response.getReviews().isEmpty())) {
            DatabaseFacade.getInstance().saveCommunications(response.getReviews());
        }
        return response;
    }

    public Object loadInBackground() {
        return loadAllReviews();
    }
}
