/*
 * Posts one batch of bookmark items to the message recorder API under the user's GUID, as a
 * RetryConnection whose doRequest returns the RecorderResponse. BusinessLogic.sendBookmarkList
 * builds one task for each batch of up to 500 items and stops at the first null or unsuccessful
 * response.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.MessageRecorderApiClient;
import jp.co.telvezo.unlimitedcontents.api.RecorderResponse;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

final class BookmarkSendTask extends RetryConnection {
    final Context requestContext;
    final List items;
    final UserLogin userLogin;

    /**
     * The first context goes to the RetryConnection base class and requestContext goes to the API
     * client; BusinessLogic passes the same context for both.
     */
    BookmarkSendTask(Context context, int retryCount, long timeout, Context requestContext, List items, UserLogin userLogin) {
        super(context, retryCount, timeout);
        this.requestContext = requestContext;
        this.items = items;
        this.userLogin = userLogin;
    }

    protected RecorderResponse sendItems() throws IOException, HttpResponseException {
        // The response is returned unchanged, so the caller can decide from isSuccess whether the
        // batch may be deleted locally.
        RecorderResponse response = new MessageRecorderApiClient(requestContext, null, null)
                .postUtilization(items, userLogin.getGuid());
        return response;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return sendItems();
    }
}
