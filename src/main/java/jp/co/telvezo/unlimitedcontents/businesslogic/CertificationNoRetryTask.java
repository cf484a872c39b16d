/*
 * A RetryConnection request that asks UpdateLicenseDateRequest to purge the stored user's license
 * date. The retry count and interval go straight to RetryConnection. doRequest, the override of
 * RetryConnection's hook, returns purgeLicense's LicenseDateResult2 as a plain Object.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult2;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UpdateLicenseDateRequest;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

// 課金チェックタスク
final class CertificationNoRetryTask extends RetryConnection {
	CertificationNoRetryTask(Context context, int retryCount, long retryInterval, UserLogin userLogin, Activity activity) {
		super(context, retryCount, retryInterval);
		this.userLogin = userLogin;
		this.activity = activity;
	}

	protected LicenseDateResult2 purgeLicense() throws IOException, HttpResponseException {		
		UpdateLicenseDateRequest request = new UpdateLicenseDateRequest();
		// The company code and password key come from the UserLogin given to the constructor. The
		// Activity is passed through to the request unchanged.
		return request.purgeLicenseDate(userLogin.getCompanyCode(), userLogin.getUserPasswordKey(), activity);
	}
	
	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return purgeLicense();
	}

	private final UserLogin userLogin;
	private final Activity activity;
}
