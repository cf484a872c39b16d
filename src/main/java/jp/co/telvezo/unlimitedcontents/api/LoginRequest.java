/*
 * Posts login parameters as JSON to the fixed client login path and returns the parsed
 * AuthResponse.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class LoginRequest {
    private static final String LOGIN_PATH = "/api/client/accounts/login";
    private final Context context;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public LoginRequest(Context paramContext, Map<String, String> paramMap1, Map<String, String> paramMap2) {
        this.context = paramContext;
        this.headers = paramMap1;
        this.params = paramMap2;
    }

    /**
     * Writes Content-Type into the caller's header map, so that map must be non-null and mutable,
     * and it keeps the header after the call; params are sent as a JSON object.
     */
    public AuthResponse login()
            throws IOException, HttpResponseException {
        URL localURL = new URL("https://" + "api.example" + "/api/client/accounts/login");
        LoginHttpClient2 localHttpClient = new LoginHttpClient2();
        this.headers.put("Content-Type", "application/json; charset=UTF-8");
        return (AuthResponse) localHttpClient.postWithFlag(localURL, this.headers, this.params, this.context, true);
    }

}
