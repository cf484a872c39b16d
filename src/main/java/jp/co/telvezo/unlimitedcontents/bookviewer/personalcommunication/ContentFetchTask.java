/*
 * Sends one like for a comment as a RetryConnection request. doRequest calls postFavorite, which
 * builds a PostLikeClient from the review id, the stored token string and the application context,
 * and returns its Boolean result.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.PostLikeClient;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

final class ContentFetchTask extends RetryConnection {

    /** リクエストするコメントのID. */
    final long reviewId;

    /** アクセストークン. */
    final TabuhoAccessToken accessToken;

    /** application context. */
    final Context appContext;

    ContentFetchTask(Context activity, int timeout, long interval,
                            long reviewId, TabuhoAccessToken accessToken, Context appContext) {
        // Timeout and interval go to RetryConnection unchanged. The first context is handed to it
        // as well, while appContext goes to the client.
        super(activity, timeout, interval);
        this.reviewId = reviewId;
        this.accessToken = accessToken;
        this.appContext = appContext;
    }

    /**
     * accessToken is dereferenced here, so it must not be null.
     */
    protected Boolean postFavorite() throws IOException, HttpResponseException {
        PostLikeClient client = new PostLikeClient(reviewId,
                accessToken.getAccessToken(), appContext);
        return client.postFavorite();
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        Boolean ret = postFavorite();
        return ret;
    }

}
