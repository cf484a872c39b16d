/*
 * A retrying server call that extends the license for a newly created or restored account.
 * CreateAccountTask passes its result and a day count (1 or 7), stored here as licenseType. The
 * call reads the company code and user password key from the result's UserLogin. The task runs it
 * through executeSafely and checks getSuccess on the returned LicenseDateResult2.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult2;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UpdateLicenseDateRequest;

class UpdateLicenseTask extends RetryConnection<LicenseDateResult2> {
    final CreateAccountTask createAccountTask;
    final CreateAccountResult result;
    final int licenseType;

    UpdateLicenseTask(CreateAccountTask createAccountTask, Context context, int maxRetries, long timeout, CreateAccountResult result, int licenseType) {
        super(context, maxRetries, timeout);
        this.createAccountTask = createAccountTask;
        this.result = result;
        this.licenseType = licenseType;
    }

    /**
     * Reads the login when the request is made, so the credentials must be set on result before
     * this runs.
     */
    protected LicenseDateResult2 updateLicense() throws IOException, HttpResponseException {
        return (new UpdateLicenseDateRequest()).updateLicenseDateForDays(result.getUserLogin().getCompanyCode(), result.getUserLogin().getUserPasswordKey(), licenseType, createAccountTask.activity);
    }

    @Override
    protected LicenseDateResult2 doRequest() throws IOException, HttpResponseException {
        return updateLicense();
    }
}
