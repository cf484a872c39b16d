/*
 * Posts one review comment for a content page and, when the server accepts it, stores a local
 * copy. postReview builds an authorization header from the first stored access token. It also
 * builds a form holding the content code, page, category, review text, rectangle coordinates and
 * resolution, and hands both to a ReviewPostTask configured with MAX_RETRIES and TIMEOUT_MS. It
 * then saves the returned review as the user's own PersonalCommunication. An HTTP error status
 * becomes a matching PostResult, and any other failure becomes FAILED.
 */
package jp.co.telvezo.unlimitedcontents.review;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.ReviewPostResult;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

import org.apache.commons.lang3.StringUtils;

public class PostReviewFlow {
    private static final String TAG = "PostReviewFlow";

    private static final int MAX_RETRIES = 3;
    private static final int TIMEOUT_MS = 1000;

    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    private static final String KEY_CONTENT_CODE = "content_code";
    private static final String KEY_PAGE = "page";
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_REVIEW = "review";
    private static final String KEY_X1 = "x1";
    private static final String KEY_Y1 = "y1";
    private static final String KEY_X2 = "x2";
    private static final String KEY_Y2 = "y2";
    private static final String KEY_RESOLUTION = "resolution";

    /**
     * Package-private because ReviewPostTask reads it to build its PostReviewClient.
     */
    Context context;
    private String contentCode;
    private int page;
    private long categoryId;
    private String review;
    private int x1;
    private int y1;
    private int x2;
    private int y2;
    private int resolution;
    public PostReviewFlow(Context context,
                          String contentCode,
                          int page,
                          long categoryId,
                          String review,
                          int x1, int y1, int x2, int y2,
                          int resolution) {
        this.context = context;
        this.contentCode = contentCode;
        this.page = page;
        this.categoryId = categoryId;
        this.review = review;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.resolution = resolution;
    }

    /**
     * コメント投稿を実行し、コメントIDを取得します。
     *
     * @throws jp.co.telvezo.unlimitedcontents.api.HttpResponseException
     */
    private ReviewPostResult fetchReview(Map<String, String> headers, Map<String, String> params)
            throws HttpResponseException {
        ReviewPostTask task =
                new ReviewPostTask(this, this.context, MAX_RETRIES, TIMEOUT_MS, headers, params);
        // The cast assumes that executeWithRetry returns what ReviewPostTask.doRequest produced,
        // which is a ReviewPostResult.
        return (ReviewPostResult) task.executeWithRetry();
    }

    /**
     * 投稿したコメントの情報を保存します。
     *
     * @param reviewId コメントID
     */
    private void savePost(String reviewId) {
        long id;
        try {
            // A review id that is not a number is logged and nothing is saved, yet postReview
            // still reports SUCCESS because the server result was non-null.
            id = Long.parseLong(reviewId);
        } catch (NumberFormatException e) {
            AppLog.error(TAG, e.getMessage());
            return;
        }

        ReviewCategory reviewCategory = DatabaseFacade.getInstance()
                .findReviewCategoryById(this.categoryId);
        // An unknown category id is replaced by a category object carrying id 1, so the local
        // record still has a category.
        if (reviewCategory == null) {
            AppLog.error(TAG, "savePost: reviewCategory == null");
            // カテゴリが見つからない場合はID 1 のカテゴリを使う
            reviewCategory = ReviewCategory.newBuilder()
                    .reviewCategoryId(1L)
                    .build();
        }
        // The stored access token supplies the uid, and the profile store supplies the nickname,
        // for the local copy.
        TabuhoAccessToken token = DatabaseFacade.getInstance().getAccessToken();
        ProfileStore profileStore = new ProfileStore(this.context);
        // The local copy starts with zero favorites and not liked, is marked as the user's own,
        // and is dated with the device time of saving.
        PersonalCommunication personalCommunication = PersonalCommunication.newBuilder()
                .personalCommunicationId(id)
                .contentCode(this.contentCode)
                .reviewCategory(reviewCategory)
                .review(this.review)
                .page(this.page)
                .uid(token.getUserUid())
                .nickName(profileStore.load().getNickName())
                .myself(true)
                .postedAt(new Date())
                .favoriteCounts(0)
                .liked(false)
                .x1(this.x1).y1(this.y1).x2(this.x2).y2(this.y2)
                .resolution(this.resolution)
                .build();

        ArrayList<PersonalCommunication> list = new ArrayList<PersonalCommunication>();
        list.add(personalCommunication);
        // Wrapped in a one-element list because saveCommunications takes a list.
        DatabaseFacade.getInstance().saveCommunications(list);
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // With no stored token, or with a blank access token, the request goes out with no
        // Authorization header.
        TabuhoAccessToken user = this.currentUser();
        if (user != null) {
            String token = user.getAccessToken();
            // トークンが空でない場合は、ヘッダに設定する
            if (!StringUtils.isBlank(token)) {
                // The value follows the Bearer scheme; for example, token abc gives "Bearer abc".
                headers.put(AUTHORIZATION_HEADER, BEARER_PREFIX + token);
            }
        }
        return headers;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put(KEY_CONTENT_CODE, this.contentCode);
        // Numbers are sent as decimal strings through concatenation; for example, page 12 becomes
        // "12".
        params.put(KEY_PAGE, this.page + "");
        params.put(KEY_CATEGORY_ID, this.categoryId + "");
        params.put(KEY_REVIEW, this.review);
        params.put(KEY_X1, this.x1 + "");
        params.put(KEY_Y1, this.y1 + "");
        params.put(KEY_X2, this.x2 + "");
        params.put(KEY_Y2, this.y2 + "");
        params.put(KEY_RESOLUTION, this.resolution + "");

        return params;
    }

    private TabuhoAccessToken currentUser() {
        DatabaseFacade db = DatabaseFacade.getInstance();
        List<TabuhoAccessToken> tokens = db.queryAccessTokens();
        // Only the first token returned by queryAccessTokens is used; an empty list yields null.
        return tokens.isEmpty() ? null : tokens.get(0);
    }

    public PostResult postReview() {
        ReviewPostResult reviewPostResult = null;
        boolean success = false;
        // -1 stays as the code when no HttpResponseException occurred, as with a null result, so
        // the switch falls through to FAILED.
        int responseCode = -1;

        try {
            reviewPostResult = this.fetchReview(this.buildHeaders(), this.buildParams());
            success = reviewPostResult != null;
            if (success) {
                // The local copy is saved only after a non-null server result.
                this.savePost(reviewPostResult.getReviewId());
            }
        } catch (HttpResponseException e) {
            AppLog.error(TAG, e.getMessage());
            responseCode = e.getResponseCode();
        }

        PostResult result;
        if (!success) {
            // Maps the server status to a PostResult; for example, 409 gives
            // FAILED_SPAM_REVIEW_409, while 500 or -1 give FAILED.
            switch (responseCode) {
                case 400:
                    result = PostResult.FAILED_REQUEST_PARAM_ERROR_400;
                    break;
                case 401:
                    result = PostResult.FAILED_AUTH_ERROR_401;
                    break;
                case 405:
                    result = PostResult.FAILED_BAN_USER_405;
                    break;
                case 409:
                    result = PostResult.FAILED_SPAM_REVIEW_409;
                    break;
                default:
                    result = PostResult.FAILED;
            }
        } else {
            result = PostResult.SUCCESS;
        }
        return result;
    }
}
