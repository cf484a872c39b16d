/*
 * Requests the license dates for the LoginTask's account through RetryConnection, which calls
 * doRequest and applies the given retry count and timeout.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateApi;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class DataRequest extends RetryConnection<LicenseDateResult> {
    final LoginWorker owner;

    DataRequest(LoginWorker owner, Context context, int retryCount, long timeoutMs) {
        super(context, retryCount, timeoutMs);
        this.owner = owner;
    }

    protected LicenseDateResult requestData() throws IOException, HttpResponseException {
        LicenseDateApi api = new LicenseDateApi();
        // Uses the company code and user password key of the account held by LoginTask, reached
        // through owner.owner.
        return api.fetchLicenseDate(owner.owner.account.getCompanyCode(),
                owner.owner.account.getUserPasswordKey(), owner.owner.activity);
    }

    @Override
    protected LicenseDateResult doRequest() throws IOException, HttpResponseException {
        return requestData();
    }
}
