/*
 * Signals an HTTP status the caller did not accept, carrying the status code and a string that
 * every shown caller fills with the request URL.
 */
package jp.co.telvezo.unlimitedcontents.api;

public class HttpResponseException
        extends Exception {
    int responseCode;
    String body;

    HttpResponseException() {
        super("想定していないレスポンスコードが返されました");
    }

    public static HttpResponseException fromResponse(int code, String body) {
        HttpResponseException exception = new HttpResponseException();
        exception.responseCode = code;
        exception.body = body;
        return exception;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getBody() {
        return this.body;
    }

    @Override
    public String getMessage() {
        // Appends the code to the fixed base message, so code 404 gives the base message followed
        // by " responseCode = 404".
        StringBuilder localStringBuilder = new StringBuilder(super.getMessage());
        localStringBuilder.append(" responseCode = " + this.responseCode);
        return localStringBuilder.toString();
    }
}
