/*
 * Retrying request for the serial key of one content, sent with the user's company code and guid.
 * RetryConnection drives doRequest; SerialKeyTask builds it on its background thread after
 * checking that none of the three values is empty.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.SerialKeyApi;
import jp.co.telvezo.unlimitedcontents.api.SerialKeyResult;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class SerialKeyRequest extends RetryConnection {

    final UserLogin userLogin;
    final AbstractContent content;
    final SerialKeyTask parentTask;

    SerialKeyRequest(SerialKeyTask parent, Context context, int retryCount, long timeoutMillis, UserLogin user, AbstractContent content) {
        super(context, retryCount, timeoutMillis);
        parentTask = parent;
        userLogin = user;
        this.content = content;
    }

    protected SerialKeyResult fetchSerialKey() throws IOException, HttpResponseException {
        SerialKeyApi client = new SerialKeyApi();
        // Passes an empty string as the fourth argument and takes the context from the parent
        // task, not from the one given to RetryConnection.
        SerialKeyResult result = client.requestSerialKey(userLogin.getCompanyCode(), userLogin.getGuid(), content.getContentId(), "", parentTask.context);
        return result;
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return fetchSerialKey();
    }
}
