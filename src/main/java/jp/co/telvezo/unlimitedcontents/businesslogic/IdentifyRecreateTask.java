/*
 * Asks the server, through DatabaseKeyProvider, for an identify for one company code, retrying
 * only on status 409.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.IdentityResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

class IdentifyRecreateTask extends RetryConnection<IdentityResult> {

	private final String companyCode;
	/**
	 * This context goes to the identify request; UpdateIdentifyLogic passes the same object for
	 * both context parameters.
	 */
	private final Context context;

	IdentifyRecreateTask(UpdateIdentifyLogic logic, Context context, int retryCount,
			long timeoutMillis, String companyCode, Context applicationContext) {
		super(context, retryCount, timeoutMillis);
		this.companyCode = companyCode;
		this.context = applicationContext;
	}

	protected IdentityResult requestIdentify() throws IOException, HttpResponseException {
		return DatabaseKeyProvider.fetchIdentify(companyCode, context);
	}

	/**
	 * Replaces the base rule: status 409 retries and every other status does not.
	 */
	@Override
	protected boolean shouldRetryOnStatus(int statusCode) {
		if(statusCode == 409){
			return true;
		}
		return false;
	}

	@Override
	protected IdentityResult doRequest() throws IOException, HttpResponseException {
		return requestIdentify();
	}

}
