/*
 * Sends the map of read-page counts for a user through UpdatePageNumRequest as a RetryConnection,
 * reducing the API result to a Boolean. BusinessLogic.sendBookReadRecords resets the stored page
 * counts only when the result is true.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.ApiResult;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UpdatePageNumRequest;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

final class ReadRecordSendTask extends RetryConnection {
    final UserLogin userLogin;
    final Map readRecords;
    final Context requestContext;

    ReadRecordSendTask(Context context, int retryCount, long timeout, UserLogin userLogin, Map readRecords, Context requestContext) {
        super(context, retryCount, timeout);
        this.userLogin = userLogin;
        this.readRecords = readRecords;
        this.requestContext = requestContext;
    }

    // ページ数を送信する
    protected Boolean sendReadRecords() throws IOException, HttpResponseException {
        // Both company code and GUID go with the request; the caller has already made sure neither
        // is blank.
        final ApiResult apiResult = new UpdatePageNumRequest().updatePageNum(
                userLogin.getCompanyCode(), userLogin.getGuid(), readRecords, requestContext);
        // True only for a non-null result whose getSuccess is true; a null result becomes false
        // instead of null.
        if (apiResult != null && apiResult.getSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return sendReadRecords();
    }
}
