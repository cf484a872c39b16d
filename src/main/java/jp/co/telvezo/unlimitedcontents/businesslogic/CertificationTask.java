/*
 * A RetryConnection request that updates the stored user's license date through
 * UpdateLicenseDateRequest.updateLicenseDateForDays. The retry count and interval go straight to
 * RetryConnection. doRequest, the override of RetryConnection's hook, returns updateLicense's
 * LicenseDateResult2 as a plain Object.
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
final class CertificationTask extends RetryConnection {
	CertificationTask(Context context, int retryCount, long retryInterval, UserLogin userLogin, Activity activity) {
		super(context, retryCount, retryInterval);
		this.userLogin = userLogin;
		this.activity = activity;
	}

	protected LicenseDateResult2 updateLicense() throws IOException, HttpResponseException {		
		UpdateLicenseDateRequest request = new UpdateLicenseDateRequest();
		// The day argument is fixed at 7. The company code and password key come from the
		// constructor's UserLogin, and the Activity is passed through unchanged.
		return request.updateLicenseDateForDays(userLogin.getCompanyCode(), userLogin.getUserPasswordKey(), 7, activity);
	}
	
	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return updateLicense();
	}

	private final UserLogin userLogin;
	private final Activity activity;
}
