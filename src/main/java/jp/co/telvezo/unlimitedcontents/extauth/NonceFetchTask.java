/*
 * Fetches the nonce for MailAddressAuthFlow inside RetryConnection. doRequest delegates to
 * requestNonce, which asks NonceApi using the flow's identifier and context.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.NonceApi;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class NonceFetchTask extends RetryConnection {

    final MailAddressAuthFlow flow;

    NonceFetchTask(final MailAddressAuthFlow flow,
                   final Context context, final int maxRetryCount,
                   final long retryDelayMillis) {
        super(context, maxRetryCount, retryDelayMillis);
        this.flow = flow;
    }

    /**
     * Nonceを要求する。
     *
     * @throws IOException
     * @throws HttpResponseException
     */
    protected String requestNonce() throws IOException, HttpResponseException {
        // A new NonceApi is created on every call, and MailAddressAuthFlow.fetchNonce casts the
        // returned Object back to String.
        return new NonceApi(flow.identifier, flow.context).fetchNonce();
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return requestNonce();
    }
}
