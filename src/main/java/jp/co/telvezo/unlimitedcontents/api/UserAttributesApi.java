/*
 * Loads user attribute masters from the metrics server as JSON. fetchAllUserAttributes issues one
 * GET for each of categories 1 and 2, each on its own HttpURLConnection. It decodes each body with
 * parseUserAttributes into a UserAttributesResult holding meta.counts and the detail entries.
 * fetchUserAttributes instead asks UserAttributesHttpClient for category 1 with limit 30 and
 * returns whatever that client's parse produces.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

public class UserAttributesApi {

    private final Context context;
    private static final String TAG = "GetUserAttributes";

    private static final String USER_ATTRIBUTES_PATH = "/api/client/master/user_attributes";

    /**
     * Separators and keys used to hand-build the query string in fetchAllUserAttributes and the
     * parameter map in fetchUserAttributes.
     */
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String LIMIT_KEY = "limit";
    private static final String OFFSET_KEY = "offset";
    private static final String ATTRIBUTE_ID_KEY = "attribute_id";
    private static final String ATTRIBUTE_NAME_KEY = "attribute_name";

    public UserAttributesApi(Context context) {
        this.context = context;
    }

    /**
     * Concatenates lines without the terminators that readLine strips, so the whole body ends up
     * on one line. Returns null on a decoding or read error, and leaves closing the stream to the
     * caller.
     */
    protected static String readStream(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) sb.append(line);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the body could not be read, or when JSON parsing throws, in which case
     * attributes gathered so far are dropped. Otherwise counts comes from meta.counts, and each
     * usable detail element becomes a UserAttribute.
     */
    private static UserAttributesResult parseUserAttributes(InputStream is) {
        String jsonText = readStream(is);
        if (null == jsonText) return null;
        AppLog.debug(TAG, "response: " + jsonText);

        UserAttributesResult result = null;
        List<UserAttribute> attributes = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonText);

            JsonUtils.optIntOrMinusOne(jsonObj, "counts");
            int counts = JsonUtils.optJSONObject(jsonObj, "meta").getInt("counts");
            AppLog.debug(TAG,"counts:" + counts);
            JSONArray detail = JsonUtils.optJSONArray(jsonObj, "detail");
            for (int i = 0; i < detail.length(); i++) {
                JSONObject d = JsonUtils.getJSONObjectAt(detail, i);
                // Entries without attribute_id are skipped, so the list can be shorter than
                // counts.
                if (!d.has(ATTRIBUTE_ID_KEY)) {
                    AppLog.warn(TAG, "has not " + ATTRIBUTE_ID_KEY);
                    continue;
                }

                int attribute_id = JsonUtils.optIntOrMinusOne(d, ATTRIBUTE_ID_KEY);
                String attribute_name = JsonUtils.optStringOrEmpty(d, ATTRIBUTE_NAME_KEY);

                attributes.add(new UserAttribute(attribute_id, attribute_name));
            }
            result = new UserAttributesResult(counts, attributes);
        } catch (JSONException e) {
            AppLog.error(TAG, e.getMessage());
        }
        return result;
    }

    public List<UserAttributesResult> fetchAllUserAttributes() throws IOException, HttpResponseException {
        List<UserAttributesResult> results = new ArrayList<>();
        // Categories are fixed to 1 and 2. The first pass queries
        // category_id=1&limit=100&offset=0, so at most 100 entries per category are requested.
        for (int category_id = 1; category_id <= 2; category_id++) {
            String queryParams = CATEGORY_ID_KEY + KEY_VALUE_SEPARATOR + category_id + PARAM_SEPARATOR + LIMIT_KEY + KEY_VALUE_SEPARATOR + "100" + PARAM_SEPARATOR + OFFSET_KEY + KEY_VALUE_SEPARATOR + "0";
            URL url = new URL("https://metrics-server.example" + USER_ATTRIBUTES_PATH + "?" + queryParams);

            HttpURLConnection urlConnection = null; // HTTP通信用コネクション
            InputStream is = null; // 受信ストリーム
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                // リクエストメソッドとContent-Typeヘッダ
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // Both the connect and the read time out after 60000 ms, that is 60 seconds.
                urlConnection.setConnectTimeout(60000);
                urlConnection.setReadTimeout(60000);
                // 接続
                urlConnection.connect();
                // レスポンスステータスコード
                int statusCode = urlConnection.getResponseCode();
                // A status other than 200 throws and ends the loop, so a failure on category 2
                // discards the category 1 result already parsed.
                if (HttpURLConnection.HTTP_OK != statusCode) {
                    throw HttpResponseException.fromResponse(statusCode, url.toString());
                }
                is = urlConnection.getInputStream();
                // A null from parseUserAttributes is still added, so each completed category
                // occupies one slot, which may be null.
                results.add(parseUserAttributes(is));
            } finally {
                // The finally block runs on success and on a throw, closing the stream before
                // disconnecting the connection.
                if (null != is) {
                    AppLog.debug(TAG, "doGet: is.close()");
                    is.close();
                }

                if (null != urlConnection) {
                    AppLog.debug(TAG, "doGet: urlConnection.disconnect()");
                    urlConnection.disconnect();
                }
            }
        }
        return results;
    }

    public UserAttributesResult fetchUserAttributes() throws IOException, HttpResponseException {
        URL url = new URL("https://metrics-server.example" + USER_ATTRIBUTES_PATH);
        UserAttributesHttpClient client = new UserAttributesHttpClient();

        Map<String, String> params = new HashMap<>();
        params.put(CATEGORY_ID_KEY,"1");
        params.put(LIMIT_KEY, "30");
        params.put(OFFSET_KEY, "0");

        return (UserAttributesResult)client.get(url, params, context);
    }

}
