/*
 * Performs the account password update under RetryConnection's retry handling. The account values
 * are fixed at construction. The three passwords are read from the task's fragment each time the
 * request runs, and the fragment's activity is passed to the update call.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.AccountUpdateClient;
import jp.co.telvezo.unlimitedcontents.api.ApiStatusResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class PasswordChangeRequest extends RetryConnection<ApiStatusResponse> {
    final String mailAddress;
    final String sessionToken;
    final String accountId;
    final PasswordChangeTask task;

    PasswordChangeRequest(PasswordChangeTask creator, Context context, int retryCount, long timeoutMs, String mailAddress, String sessionToken, String accountId) {
        super(context, retryCount, timeoutMs);

        task = creator;
        this.mailAddress = mailAddress;
        this.sessionToken = sessionToken;
        this.accountId = accountId;
    }

    @Override
    protected ApiStatusResponse doRequest() throws IOException, HttpResponseException {
        return executeRequest();
    }

    protected ApiStatusResponse executeRequest() throws IOException, HttpResponseException {
        // Uses the fragment's current activity as the context for updateAccount.
        return new AccountUpdateClient(mailAddress, sessionToken, task.fragment.getCurrentPassword(), task.fragment.getNewPassword(), task.fragment.getConfirmPassword(), accountId).updateAccount(task.fragment.getActivity());
    }
}
