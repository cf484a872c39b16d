/*
 * A RetryConnection request that RefreshSubscriptionRunnable uses to fetch the stored user's
 * license date through LicenseDateApi. It sends the UserLogin's company code and password key. The
 * context comes from the owning runnable, not from the constructor's context argument. doRequest
 * returns the LicenseDateResult, which the runnable casts back.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateApi;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class SubscriptionCheckTask extends RetryConnection {
	SubscriptionCheckTask(RefreshSubscriptionRunnable owner, Context context, int retryCount, long retryInterval, UserLogin userLogin) {
		super(context, retryCount, retryInterval);
		this.owner = owner;
		this.userLogin = userLogin;
	}

	protected LicenseDateResult fetchLicenseDate() throws IOException, HttpResponseException {
		LicenseDateApi licenseDateApi = new LicenseDateApi();
		return licenseDateApi.fetchLicenseDate(userLogin.getCompanyCode(), userLogin.getUserPasswordKey(), owner.context); 
	}
	
	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return fetchLicenseDate();
	}

	final RefreshSubscriptionRunnable owner;
	final UserLogin userLogin;
}
