/*
 * Performs the mail-address sign-in call inside RetryConnection. doRequest delegates to
 * sendRequest, which hands the stored headers and params to LoginRequest together with the flow's
 * context.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.AuthResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginRequest;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

/**
 * メールアドレス認証のリクエストを行うタスク
 */
class AuthRequestTask extends RetryConnection {

    final MailAddressAuthFlow flow;

    /**
     * Raw maps as handed over by MailAddressAuthFlow.requestAuth, built there from buildHeaders
     * and buildParams.
     */
    final Map headers;
    final Map params;

    AuthRequestTask(final MailAddressAuthFlow flow, final Context context, final int maxRetryCount,
                    final long retryDelayMillis, final Map headers, final Map params) {
        super(context, maxRetryCount, retryDelayMillis);
        this.flow = flow;
        this.headers = headers;
        this.params = params;
    }

    /**
     * 認証の結果を取得する。
     *
     * @throws IOException
     * @throws HttpResponseException
     */
    protected AuthResponse sendRequest() throws IOException, HttpResponseException {
        // Each call builds a fresh LoginRequest from the same headers and params, so repeated
        // calls send identical data.
        return new LoginRequest(flow.context, headers, params).login();
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return sendRequest();
    }
}
