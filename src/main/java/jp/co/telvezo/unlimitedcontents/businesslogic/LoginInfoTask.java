/*
 * Fetches the licence expiry for the owner's user and writes it into the BannerCache shared with
 * Authentication.callLogin, whose login result it may downgrade.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateApi;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class LoginInfoTask extends RetryConnection<Boolean> {

	final Authentication owner;
	private final BannerCache result;
	LoginInfoTask(Authentication authentication, Context context, int retryCount,
			long timeoutMillis, BannerCache result) {
		super(context, retryCount, timeoutMillis);
		this.owner = authentication;
		this.result = result;
	}

	protected Boolean fetchLoginInfo() throws IOException, HttpResponseException {
		LicenseDateApi licenseDateApi = new LicenseDateApi();

		LicenseDateResult licenseResult = licenseDateApi.fetchLicenseDate(owner.userLogin.getCompanyCode(),
				owner.userLogin.getUserPasswordKey(), owner.activity);
		// A non-success answer downgrades the login result code to Failure instead of throwing.
		if (licenseResult.isSuccess()) {

			this.result.lastChecked = licenseResult.getLicenseDate();
			this.result.checked = licenseResult.isUnlimited();

		} else {
			this.result.payload.setResultCode(LoginResultCode.Failure);
		}

		// Once the request returns, this always writes "200" and returns true, whatever the
		// licence answer. A licence failure is carried by the result code, and HTTP errors leave
		// the method as exceptions.
		this.result.message = "200";
		return true;
	}

	@Override
	protected Boolean doRequest() throws IOException, HttpResponseException {
		return fetchLoginInfo();
	}

}
