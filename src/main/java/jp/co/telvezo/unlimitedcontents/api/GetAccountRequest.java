/*
 * Fetches an account by company code and sys id with a signed GET to the accounts endpoint under
 * API_PREFIX, and parses the 200 reply into AccountDetails. It drives HttpURLConnection directly
 * and sends a User-Agent, the signature from signRequest and the timestamp used to compute it. Any
 * other status throws HttpResponseException, and a body that cannot be read or parsed gives null.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountRequest extends ApiBase {
    private static final String logTag = "GetAccount";
    private static final String accountsPath = "/api/v1/accounts";

    /**
     * paramLong is the signing timestamp, paramString1 the User-Agent, paramString2 the sys id and
     * paramString3 the company code; the argument order differs from the query order.
     */
    public static AccountDetails getAccount(long paramLong, String paramString1, String paramString2, String paramString3)
            throws IOException, HttpResponseException {
        AppLog.debug(logTag, "json: " + paramString2);
        // encoded query for the URL, raw query for the signature
        String str1 = String.format("company_code=%s&sys_id=%s",
                new Object[]{
                        URLEncoder.encode(paramString3, "utf-8"),
                        URLEncoder.encode(paramString2, "utf-8")
                });
        // For example, the company code "A B" appears as company_code=A+B in the URL but as
        // company_code=A B in the signed string.
        String str2 = String.format("company_code=%s&sys_id=%s",
                new Object[]{
                        paramString3,
                        paramString2
                });
        String url = API_PREFIX + "/api/v1/accounts" + "?" + str1;
        String urlString = "https://" + url;
        AppLog.debug("GetAccount", "urlString = " + urlString);
        // Signs the GET with the raw query and an empty body.
        String str3 = signRequest(paramLong, "GET", "/api/v1/accounts", str2, "");
        URL localURL = new URL(urlString);
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
        InputStream localInputStream = null;
        try {
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.setRequestProperty("User-Agent", paramString1);
            localHttpURLConnection.setRequestProperty("Connection", "close");
            localHttpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            localHttpURLConnection.setRequestProperty("X-Auth-Signature", str3);
            localHttpURLConnection.setRequestProperty("X-Auth-Timestamp", String.valueOf(paramLong));

            AppLog.debug("GetAccount", "GET: " + localURL.toString());
            AppLog.debug("GetAccount", "Request header parameters");
            localHttpURLConnection.setConnectTimeout(60000);
            localHttpURLConnection.setReadTimeout(60000);

            // Both 60-second timeouts are set before connect, so they apply to this request.
            localHttpURLConnection.connect();
            AppLog.debug("GetAccount", "urlConnection.connect()");
            int i = localHttpURLConnection.getResponseCode();
            AppLog.debug("GetAccount", "responseCode: " + i);
            // Only 200 counts as success.
            if (i != 200) {
                throw HttpResponseException.fromResponse(i, urlString);
            }
            localInputStream = localHttpURLConnection.getInputStream();
            AccountDetails localAccountDetails = parseAccount(localInputStream);
            return localAccountDetails;
        } finally {
            if (localInputStream != null) {
                AppLog.debug("GetAccount", "doGet: is.close()");
                localInputStream.close();
            }
            if (localHttpURLConnection != null) {
                AppLog.debug("GetAccount", "doGet: urlConnection.disconnect()");
                localHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns null when readStream gives null or the JSON fails to parse; active stays false and
     * date stays null, since neither is set here.
     */
    private static AccountDetails parseAccount(InputStream paramInputStream) {
        AccountDetails localObject = null;
        String str = readStream(paramInputStream);
        if (str != null) {
            AppLog.debug("txt: " + str);
            try {
                JSONObject localJSONObject = new JSONObject(str);
                AccountDetails localAccountDetails = new AccountDetails();
                localAccountDetails.companyCode = JsonUtils.optStringOrEmpty(localJSONObject, "company_code");
                String serial = JsonUtils.optStringOrEmpty(localJSONObject, "serial");
                AppLog.debug("serial: " + serial);
                // Element 0 of splitKey's result becomes the prefix and element 1 the suffix, and
                // the split runs twice.
                localAccountDetails.serialPrefix = UserLogin.splitKey(serial)[0];
                localAccountDetails.serialSuffix = UserLogin.splitKey(serial)[1];
                localAccountDetails.sysId = JsonUtils.optStringOrEmpty(localJSONObject, "sys_id");
                localObject = localAccountDetails;
                return localObject;
            } catch (JSONException localJSONException) {
                // After the stack trace is printed, control falls through and null is returned.
                localJSONException.printStackTrace();
            }
        }
        return localObject;
    }
}
