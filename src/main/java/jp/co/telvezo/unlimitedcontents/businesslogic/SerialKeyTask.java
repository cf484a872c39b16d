/*
 * Fetches a serial key for one content off the main thread and reports it to a KeyValueCallback on
 * the main thread. doInBackground checks the login and ids and then runs a retrying
 * SerialKeyRequest. onPostExecute hands the listener the first serial as a KeyValue on success. It
 * passes null when the inputs are empty, the request yields null or the server reports failure.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.api.SerialKeyResult;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

public class SerialKeyTask extends AsyncTask<AbstractContent, Void, SerialKeyResult> {

    private static final String TAG = "GetSerialKeyProxy";

    private static final int TIMEOUT_MILLIS = 3000;
    private static final int RETRY_COUNT = 3;

    final Context context;
    /**
     * Read only when the result arrives, so setListener must run before the task finishes; with no
     * listener the result is dropped.
     */
    private KeyValueCallback listener;

    SerialKeyTask(Context context) {
        this.context = context;
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    protected SerialKeyResult requestSerialKey(AbstractContent... params) {
        // Only the first parameter is used; any further contents passed to execute are ignored.
        AbstractContent content = params[0];
        UserLogin userLogin = BusinessLogic.fetchUserLogin();
        if (userLogin == null) {
            // UserLoginははじめに作成し作れなければアプリは起動できない仕様なのでこの時点でnullが発生するのはありえない。
            throw new IllegalStateException("UserLoginははじめに作成し作れなければアプリは起動できない仕様なのでこの時点でnullが発生するのはありえない。");
        }

        // When any of the three values is empty (StringUtils.isEmpty), no request is sent and
        // the listener receives null.
        if (org.apache.commons.lang3.StringUtils.isEmpty(userLogin.getCompanyCode()) || org.apache.commons.lang3.StringUtils.isEmpty(userLogin.getGuid()) || org.apache.commons.lang3.StringUtils.isEmpty(content.getContentId())) {
            return null;
        }

        SerialKeyRequest request = new SerialKeyRequest(this, context, RETRY_COUNT, TIMEOUT_MILLIS, userLogin, content);
        // Runs synchronously on the background thread; null means the request gave no result.
        SerialKeyResult result = (SerialKeyResult) request.executeSafely();
        return result;
    }

    public void setListener(KeyValueCallback listener) {
        this.listener = listener;
    }

    protected void handleResponse(SerialKeyResult result) {

        if (result == null) {
            if (listener != null) {
                notifyFailure();
            }
            return;
        }

        // On success the first element of getSerials is cast to KeyValue and delivered.
        if (result.getSuccess()) {
            if (listener != null) {
                KeyValue keyValue = (KeyValue) result.getSerials().get(0);
                listener.onResult(keyValue);
            }
        } else {
            notifyFailure();
        }
    }

    @Override
    protected SerialKeyResult doInBackground(AbstractContent... params) {
        return requestSerialKey(params);
    }

    @Override
    protected void onPostExecute(SerialKeyResult result) {
        handleResponse(result);
    }
}
