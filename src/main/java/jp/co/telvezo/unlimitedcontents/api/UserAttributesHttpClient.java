/*
 * HTTP client used by fetchUserAttributes that accepts only status 200 and reads the body as text.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class UserAttributesHttpClient extends BaseHttpClient {

    /** API用のタグ */
    private static final String TAG = "HttpClientForGetUserAttributes";

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        return (HttpURLConnection.HTTP_OK == statusCode);
    }

    /**
     * result is never assigned, so null is returned on every path; read or JSON errors are only
     * logged.
     */
    protected UserAttributesResult parseUserAttributes(InputStream is) {
        UserAttributesResult result = null;
        if (is != null) {
            try {
                String jsonText = readText(is);
                // JSONとして読めるかだけを確認し、結果は返さない
                new JSONObject(jsonText);

            } catch (IOException | JSONException e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseUserAttributes(is);
    }
}
