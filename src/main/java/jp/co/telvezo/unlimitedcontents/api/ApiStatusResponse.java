/*
 * Wraps an HTTP status code, fixed at construction, and reports whether it is 204 No Content or
 * 401 Unauthorized, whatever the response body.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.net.HttpURLConnection;

/**
 * APIのレスポンスのXMLに依らないステータスコードに関する共通処理を実装するクラス
 */

public class ApiStatusResponse {
    private final int statusCode;

    public ApiStatusResponse(int statusCode){
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isNoContent() {
        return HttpURLConnection.HTTP_NO_CONTENT == statusCode;
    }

    public boolean isUnauthorized() {
        return HttpURLConnection.HTTP_UNAUTHORIZED == statusCode;
    }
}
