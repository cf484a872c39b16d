/*
 * A retrying server call that fetches an existing account's details. CreateAccountTask uses it
 * when account creation reports an active account or an HTTP 409 conflict. The call reads the
 * purchase token, the company code and the activity from the owning task each time it requests,
 * and it sends the timestamp the create call used. The task runs it through executeSafely and
 * treats a null result as a failed restore.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.AccountDetails;
import jp.co.telvezo.unlimitedcontents.api.GetAccountRequest;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UserAgent;

class RestoreAccountCall extends RetryConnection<AccountDetails> {
    final CreateAccountTask createAccountTask;
    final long requestTime;

    RestoreAccountCall(CreateAccountTask createAccountTask, Context context, int maxRetries, long timeout, long requestTime) {
        super(context, maxRetries, timeout);
        this.createAccountTask = createAccountTask;
        this.requestTime = requestTime;
    }

    protected AccountDetails restoreAccount() throws IOException, HttpResponseException {
        return GetAccountRequest.getAccount(requestTime, UserAgent.buildUserAgent(createAccountTask.activity), createAccountTask.purchaseToken, createAccountTask.companyCode);
    }

    @Override
    protected AccountDetails doRequest() throws IOException, HttpResponseException {
        return restoreAccount();
    }
}
