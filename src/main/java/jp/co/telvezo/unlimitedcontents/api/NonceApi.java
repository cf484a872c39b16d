/*
 * Fetches a nonce from the metrics server for a given identify value. Each fetchNonce call builds
 * a new NonceHttpClient and POSTs identify in the body with a JSON content-type header, using
 * postWithFlag with true. The result is cast to String.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NonceApi {

    private final String identify;
    private final Context context;

    private static final String NONCES_PATH = "/api/client/nonces";

    public NonceApi(String identify, Context context) {
        this.identify = identify;
        this.context = context;
    }

    public String fetchNonce() throws IOException, HttpResponseException {
        URL url = new URL("https://metrics-server.example" + NONCES_PATH);

        NonceHttpClient client = new NonceHttpClient();

        // ヘッダ
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");

        // ボディ
        Map<String, String> params = new HashMap<>();
        params.put("identify", this.identify);

        String nonce = (String)client.postWithFlag(url, headers, params, context, true);
        return nonce;
    }
}
