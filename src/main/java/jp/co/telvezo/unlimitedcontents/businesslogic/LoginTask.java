/*
 * Performs the login API call for the owner's record and stores the response as the payload of the
 * shared BannerCache, with "200" as the message.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class LoginTask extends RetryConnection<Void> {

	final Authentication owner;
	final boolean rewrite;
	/**
	 * When true, the guid is blanked before the request; Authentication passes
	 * needsAccountDateUpdate here.
	 */
	final boolean flag;
	final BannerCache result;

	LoginTask(Authentication authentication, Context context, int retryCount, long timeoutMillis, boolean flag,
			BannerCache result, boolean rewrite) {
		super(context, retryCount, timeoutMillis);
		this.owner = authentication;
		this.rewrite = rewrite;
		this.result = result;
		this.flag = flag;
	}

	protected Void performLogin() throws IOException, HttpResponseException {
		LoginApi loginApi = new LoginApi();
		if(this.flag)
			owner.userLogin.setGuid("");
		// The outcome travels through the shared cache, so the return value is always null.
		result.payload = loginApi.login(owner.userLogin, this.rewrite, owner.activity);
		result.message = "200";
		return null;
	}

	@Override
	protected Void doRequest() throws IOException, HttpResponseException {
		return performLogin();
	}

}
