/*
 * Accepts HTTP 201 or 200 as success, logging a warning for 200, and extracts the "nonce" string
 * from the JSON body.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NonceHttpClient extends BaseHttpClient {
    private static final String TAG = "HttpClientForNonce";

    @Override
    protected Boolean isSuccessCode(int httpCode) {
        if (200 == httpCode) {
            AppLog.warn(TAG, "responseCode is 200!");
        }
        return (201 == httpCode || 200 == httpCode);
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseNonce(is);
    }

    /**
     * Returns null in four cases: the stream is null, reading fails, the body is not a JSON
     * object, or optString gives its null default because the key is missing.
     */
    protected String parseNonce(InputStream is) {
        String nonce = null;
        if (is != null) {
            try {
                String responseBody = readText(is);
                JSONObject jsonObject = new JSONObject(responseBody);
                nonce = JsonUtils.optString(jsonObject, "nonce", null);
            } catch (IOException | JSONException e) {
                AppLog.warn(TAG, e.getMessage());
            }
        }
        return nonce;
    }
}
