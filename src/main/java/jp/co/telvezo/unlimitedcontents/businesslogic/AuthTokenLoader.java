/*
 * Retrying connection whose request fetches an identity for the fixed key "android-default" using
 * the application context and returns its token, or null when no identity comes back. Only HTTP
 * status 409 is reported as worth retrying.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.IdentityResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

/**
 * 認証トークンを取得するクラス.
 */
final class AuthTokenLoader extends RetryConnection {

	final Context appContext;

	AuthTokenLoader(Context context, int retryCount, long retryInterval, Context appContext) {
		super(context, retryCount, retryInterval);
		this.appContext = appContext;
	}

	@Override
	protected boolean shouldRetryOnStatus(int statusCode) {
		// Every other status, including server errors, is reported as not retryable.
		return statusCode == 409;
	}

	protected String fetchToken() throws IOException, HttpResponseException {
		final IdentityResult res = DatabaseKeyProvider.fetchIdentity("android-default", appContext);
		if (res != null) {
			return res.getToken();
		}
		return null;
	}

	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return fetchToken();
	}
}
