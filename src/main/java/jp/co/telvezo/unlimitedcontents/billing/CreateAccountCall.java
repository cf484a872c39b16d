/*
 * A retrying server call that creates an account for a purchase. CreateAccountTask builds it with
 * a JSON body carrying the purchase token and company code, plus a timestamp in seconds, then runs
 * it through executeWithRetry. doRequest is the RetryConnection hook, and it delegates to
 * requestAccount. An HTTP 409 reply reaches the task as an HttpResponseException, and the task
 * takes it to mean the account already exists.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.AccountInfo;
import jp.co.telvezo.unlimitedcontents.api.CreateAccountRequest;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UserAgent;

class CreateAccountCall extends RetryConnection<AccountInfo> {
    final CreateAccountTask createAccountTask;
    final long requestTime;
    final String requestBody;

    CreateAccountCall(CreateAccountTask createAccountTask, Context context, int maxRetries, long timeout, long requestTime, String requestBody) {
        super(context, maxRetries, timeout);
        this.createAccountTask = createAccountTask;
        this.requestTime = requestTime;
        this.requestBody = requestBody;
    }

    /**
     * The user agent is built from the owning task's activity each time a request is made.
     */
    protected AccountInfo requestAccount() throws IOException, HttpResponseException {
        return CreateAccountRequest.createAccount(requestTime, UserAgent.buildUserAgent(createAccountTask.activity), requestBody);
    }

    @Override
    protected AccountInfo doRequest() throws IOException, HttpResponseException {
        return requestAccount();
    }
}
