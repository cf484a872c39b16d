/*
 * Adapts the review post to RetryConnection, which receives the context, retry count and wait
 * time. The doRequest override builds a fresh PostReviewClient from the flow's context and the
 * stored headers and params each time it is invoked.
 */
package jp.co.telvezo.unlimitedcontents.review;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.PostReviewClient;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.ReviewPostResult;

/**
 * コメント投稿を行う処理をリトライするためのタスク
 * @see jp.co.telvezo.unlimitedcontents.api.PostReviewClient
 */
class ReviewPostTask extends RetryConnection {
    final PostReviewFlow flow;
    /**
     * Raw Map types; PostReviewFlow passes String-to-String maps.
     */
    final Map headers;
    final Map params;

    ReviewPostTask(PostReviewFlow flow,
                   Context context,
                   int maxRetries,
                   long waitTimeMillis,
                   Map headers, Map params) {
        super(context, maxRetries, waitTimeMillis);
        this.flow = flow;
        this.headers = headers;
        this.params = params;
    }

    protected ReviewPostResult request() throws IOException, HttpResponseException {
        // A new client is built on each call rather than reused.
        return new PostReviewClient(this.flow.context, this.headers, this.params).postReview();
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return this.request();
    }
}
