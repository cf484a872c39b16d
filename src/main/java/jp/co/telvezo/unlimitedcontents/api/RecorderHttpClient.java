/*
 * Treats only HTTP 200 as success and answers every parsed response with a RecorderResponse marked
 * successful, ignoring the body content.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.InputStream;

class RecorderHttpClient extends BaseHttpClient {
    @Override
    protected Boolean isSuccessCode(int httpCode) {
        return (200 == httpCode);
    }

    protected Object readBody(InputStream is) {
        return parseResponse(is);
    }

    protected RecorderResponse parseResponse(InputStream is) {
        RecorderResponse result = new RecorderResponse();
        result.success = true;

        return result;
    }
}
