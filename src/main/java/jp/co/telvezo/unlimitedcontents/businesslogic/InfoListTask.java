/*
 * Retrying request that fetches the info list through InfoClient and returns it as an ArrayList of
 * Info. RetryConnection drives doRequest; InfoHelper runs it with executeSafely and treats null as
 * failure.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.InfoClient;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.Info;

final class InfoListTask extends RetryConnection {

    final Context appContext;

    /**
     * The first context goes to RetryConnection and the second to InfoClient.
     */
    InfoListTask(Context context, int retryCountMax, long timeoutMillis, Context application) {
        super(context, retryCountMax, timeoutMillis);
        appContext = application;
    }

    protected ArrayList<Info> fetchInfoList() throws IOException, HttpResponseException {
        InfoClient infoClient = new InfoClient();
        ArrayList<Info> infoList = infoClient.fetchInfoList(appContext);
        return infoList;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchInfoList();
    }
}
