/*
 * Reports only the HTTP status. isSuccessCode records the code it gets and accepts only 204.
 * parseStatusResponse wraps that recorded code and ignores the body, so isSuccessCode must run
 * first or the code stays -1.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTPレスポンスのステータスコードのみを扱うクライアント
 * レスポンスボディは無視される。
 */
class StatusCodeClient extends BaseHttpClient {

    // isSuccessCode()が呼ばれるまでは-1
    private int statusCode = -1;

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        this.statusCode = statusCode;
        return HttpURLConnection.HTTP_NO_CONTENT == statusCode;
    }

    protected ApiStatusResponse parseStatusResponse(InputStream is) {
        return new ApiStatusResponse(statusCode);
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseStatusResponse(is);
    }
}
