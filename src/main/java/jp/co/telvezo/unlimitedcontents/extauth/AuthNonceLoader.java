/*
 * Fetches a nonce for an auth flow through the RetryConnection base, which receives the timeout
 * and delay given here. Each request builds a new NonceApi from the flow's identifier and context.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.NonceApi;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class AuthNonceLoader extends RetryConnection {

    final AbsAuthFlow authFlow;

    AuthNonceLoader(AbsAuthFlow flow, Context context, int timeout, long delay) {
        super(context, timeout, delay);
        authFlow = flow;
    }

    protected String fetchContent() throws IOException, HttpResponseException {
        NonceApi api = new NonceApi(authFlow.identifier, authFlow.context);
        return api.fetchNonce();
    }

    /**
     * RetryConnection calls this to make the request. It returns the nonce string from
     * fetchContent unchanged.
     */
    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchContent();
    }
}
