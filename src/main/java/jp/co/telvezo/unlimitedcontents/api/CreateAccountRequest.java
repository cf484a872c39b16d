/*
 * Creates an account by POSTing a JSON body to the accounts endpoint under API_PREFIX, signing the
 * request with a timestamp, and parses the 201 reply into an AccountInfo. Unlike the
 * BaseHttpClient subclasses, it drives HttpURLConnection directly and sets every header itself.
 * The signature from signRequest and the same timestamp travel together in the X-Auth-Signature
 * and X-Auth-Timestamp headers. Any status other than 201 throws HttpResponseException, and an
 * unreadable or non-JSON body yields null.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccountRequest
        extends ApiBase {
    private static final String logTag = "CreateAccount";
    private static final String accountsPath = "/api/v1/accounts";

    /**
     * paramLong is the timestamp used both for signing and for the timestamp header, paramString1
     * is the User-Agent, and paramString2 is the JSON body sent as UTF-8.
     */
    public static AccountInfo createAccount(long paramLong, String paramString1, String paramString2)
            throws IOException, HttpResponseException {
        AppLog.debug("json: " + paramString2);
        String urlString = "https://" + API_PREFIX + "/api/v1/accounts";
        AppLog.debug("CreateAccount", "urlString = " + urlString);
        // Signs the method, the path, an empty query and the exact body string that is written to
        // the output stream below.
        String str = signRequest(paramLong, "POST", "/api/v1/accounts", "", paramString2);
        URL localURL = new URL(urlString);
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
        InputStream localInputStream = null;
        try {
            localHttpURLConnection.setDoOutput(true);
            localHttpURLConnection.setChunkedStreamingMode(0);
            localHttpURLConnection.setRequestMethod("POST");
            localHttpURLConnection.setConnectTimeout(60000);
            localHttpURLConnection.setReadTimeout(60000);
            localHttpURLConnection.setRequestProperty("User-Agent", paramString1);
            // Connection: close is set on every SDK level here, with no SDK check as in
            // BaseHttpClient.
            localHttpURLConnection.setRequestProperty("Connection", "close");
            localHttpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            localHttpURLConnection.setRequestProperty("X-Auth-Signature", str);
            localHttpURLConnection.setRequestProperty("X-Auth-Timestamp", String.valueOf(paramLong));

            AppLog.debug("CreateAccount", "POST: " + localURL.toString());
            AppLog.debug("CreateAccount", "Request header parameters");
            for (Map.Entry localEntry1 : localHttpURLConnection.getRequestProperties().entrySet()) {
                for (String str2 : (List<String>) localEntry1.getValue()) {
                    AppLog.debug((String) localEntry1.getKey() + ": " + str2);
                }
            }
            // Closing the output stream finishes the body before the response code is requested.
            OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
            localOutputStream.write(paramString2.getBytes("UTF-8"));
            localOutputStream.close();
            AppLog.debug("CreateAccount", "Args: " + paramString2);
            localHttpURLConnection.connect();
            AppLog.debug("CreateAccount", "urlConnection.connect()");
            int i = localHttpURLConnection.getResponseCode();
            AppLog.debug("CreateAccount", "responseCode: " + i);
            // Only 201 counts as success, so even a 200 reply throws.
            if (i != 201) {
                throw HttpResponseException.fromResponse(i, urlString);
            }
            localInputStream = localHttpURLConnection.getInputStream();
            AccountInfo localAccountInfo = parseAccount(localInputStream);
            return localAccountInfo;
        } finally {
            if (localInputStream != null) {
                AppLog.debug("CreateAccount", "doPost: is.close()");
                localInputStream.close();
            }
            if (localHttpURLConnection != null) {
                AppLog.debug("CreateAccount", "doPost: urlConnection.disconnect()");
                localHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns null when readStream gives null or the JSON cannot be parsed; the active field is
     * never set, so it stays false.
     */
    private static AccountInfo parseAccount(InputStream paramInputStream) {
        AccountInfo localObject = null;
        String str = readStream(paramInputStream);
        if (str != null) {
            AppLog.debug("txt: " + str);
            try {
                JSONObject localJSONObject = new JSONObject(str);
                AccountInfo localAccountInfo = new AccountInfo();
                localAccountInfo.companyCode = JsonUtils.optStringOrEmpty(localJSONObject, "company_code");
                String serial = JsonUtils.optStringOrEmpty(localJSONObject, "serial");
                AppLog.debug("serial: " + serial);
                // splitKey is called once for each part: element 0 of its result becomes the
                // prefix and element 1 the suffix.
                localAccountInfo.serialPrefix = UserLogin.splitKey(serial)[0];
                localAccountInfo.serialSuffix = UserLogin.splitKey(serial)[1];
                localAccountInfo.sysId = JsonUtils.optStringOrEmpty(localJSONObject, "sys_id");
                localObject = localAccountInfo;
                return localObject;
            } catch (JSONException localJSONException) {
                // The parse error is only printed, and control falls through to return null.
                localJSONException.printStackTrace();
            }
        }
        return localObject;
    }
}
