/*
 * Retrying request that fetches the contents list for one user through ContentsListParser and
 * returns it as an ArrayList of contents. RetryConnection calls doRequest and controls retries and
 * timeout; ContentsListHelper runs it with executeSafely and treats a null result as failure.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

final class ContentsListTask extends RetryConnection {

    final UserLogin userLogin;
    final Context appContext;

    /**
     * The first context goes to RetryConnection and the second to the parser's fetch;
     * ContentsListHelper passes the same context for both.
     */
    ContentsListTask(Context context, int retryCountMax, long timeoutMillis, UserLogin user, final Context application) {
        super(context, retryCountMax, timeoutMillis);
        userLogin = user;
        appContext = application;
    }

    protected ArrayList<AbstractContent> fetchContentsList() throws IOException, HttpResponseException {
        ContentsListParser parser = new ContentsListParser();
        ArrayList<AbstractContent> contentsList = (ArrayList<AbstractContent>) parser.fetch(userLogin, appContext);
        return contentsList;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchContentsList();
    }
}
