/*
 * Retrying connection that looks up the latest login for the user's company code and identify
 * value, then fills that same UserLogin with the billing company code, user id and password and
 * resets its status to NONE. The request result is that updated user, or null when the lookup
 * returns nothing.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.IdentitiesClient;
import jp.co.telvezo.unlimitedcontents.api.LatestLogin;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * ID/USERNAMEを取得するためのクラス.
 */
final class IdentitiesLoader extends RetryConnection {
	final UserLogin user;
	final Context context;

	/**
	 * The first context goes to the retry base class; the second is passed to the latest-login
	 * lookup.
	 */
	IdentitiesLoader(Context context, int retryCount, long retryInterval, UserLogin user, Context context1) {
		super(context, retryCount, retryInterval);
		this.user = user;
		this.context = context1;
	}

	protected UserLogin fetchIdentities() throws IOException, HttpResponseException {
		final IdentitiesClient api = new IdentitiesClient();
		final LatestLogin r = api.fetchLatestLogin(user.getCompanyCode(), user.getIdentify(), context);
		UserLogin userLogin = null;
		if (r == null) {
			AppLog.d("Authentication", "GetIdentitiesResult is null");
		} else {
			// The caller's object is changed in place and returned, not copied.
			userLogin = user;
			// 課金用のcompanyCodeを保持しておく
			userLogin.setCompanyCodeForBilling(r.companyCode);
			// entryCodeを分割してログインIDとパスワードを格納する
			userLogin.setUserId(UserLogin.splitKey(r.entryCode)[0]);
			// Index 1 requires entryCode to split into at least two parts, otherwise an
			// ArrayIndexOutOfBoundsException is thrown.
			userLogin.setPassword(UserLogin.splitKey(r.entryCode)[1]);

			// ログイン状態をNONEにしておく
			userLogin.setLoginStatus(LoginStatus.NONE);
		}
		return userLogin;
	}

	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return fetchIdentities();
	}
}
