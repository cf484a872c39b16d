/*
 * Retrying request that asks the server for the contents list version of one company code through
 * ContentsListVersionClient2. RetryConnection drives doRequest; ContentsListHelper casts the
 * result to ContentsListVersionResult and throws ContentsListException when it is null.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.ContentsListVersionClient2;
import jp.co.telvezo.unlimitedcontents.api.ContentsListVersionResult;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

final class ContentsListVersionTask extends RetryConnection {

    final String companyCode;
    final Context appContext;

    /**
     * The first context goes to RetryConnection, the second to the client call.
     */
    ContentsListVersionTask(Context context, int retryCountMax, long timeoutMillis, String code, Context application) {
        super(context, retryCountMax, timeoutMillis);
        companyCode = code;
        appContext = application;
    }

    protected ContentsListVersionResult fetchVersion() throws IOException, HttpResponseException {
        ContentsListVersionClient2 client = new ContentsListVersionClient2();
        ContentsListVersionResult version = client.fetchVersion(companyCode, appContext);
        return version;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchVersion();
    }
}
