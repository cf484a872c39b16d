/*
 * Sends the login request for the LoginTask's account through RetryConnection, which calls
 * doRequest with the retry count and timeout given here.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.api.LoginResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class LoginRequest extends RetryConnection<LoginResult> {
    final LoginWorker owner;

    LoginRequest(LoginWorker owner, Context context, int retryCount, long timeoutMs) {
        super(context, retryCount, timeoutMs);
        this.owner = owner;
    }

    protected LoginResult requestLogin() throws IOException, HttpResponseException {
        LoginApi loginApi = new LoginApi();
        // The account and activity are reached through owner.owner, the LoginTask that created the
        // LoginWorker.
        return loginApi.login(owner.owner.account, false, owner.owner.activity);
    }

    @Override
    protected LoginResult doRequest() throws IOException, HttpResponseException {
        return requestLogin();
    }
}
