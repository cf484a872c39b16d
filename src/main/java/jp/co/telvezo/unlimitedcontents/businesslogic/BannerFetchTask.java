/*
 * Performs one retryable banner download. RetryConnection, given the retry count and timeout,
 * calls doRequest, which asks api.BannerInfoLoader for the topic's BannerInfo and returns it as a
 * plain Object.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.BannerInfoLoader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * Wraps one api.BannerInfoLoader in RetryConnection, which drives doRequest.
 */
final class BannerFetchTask extends RetryConnection {
    final Topic topic;
    final Context context;

    /**
     * The first context goes to RetryConnection and the second is kept for the loader call;
     * businesslogic.BannerInfoLoader passes the same context for both.
     */
    BannerFetchTask(Context context, int maxRetry, long timeoutMs,
                    Topic topic, Context baseContext) {
        super(context, maxRetry, timeoutMs);
        this.topic = topic;
        this.context = baseContext;
    }

    protected BannerInfo fetchBanner() throws IOException, HttpResponseException {
        return new BannerInfoLoader().fetchBannerInfo(topic, context);
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchBanner();
    }
}
