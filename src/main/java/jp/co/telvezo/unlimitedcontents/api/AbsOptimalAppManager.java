/*
 * Sends requests to the application server in a shape that subclasses define. A subclass supplies
 * the path, headers and form parameters. request joins the fixed host with that path and hands all
 * three to an ApiResultParser as a POST, then casts the outcome to ApiResult. formatPairs is a
 * helper that encodes integer pairs into a single parameter string.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public abstract class AbsOptimalAppManager {

    private static final String TAG = "AbsOptimalAppManagerAPI";

    protected abstract String getPath();
    protected abstract Map<String, String> getHeaders();
    protected abstract Map<String, String> getParams();

    /**
     * Joins entries as key_value separated by commas, in the map's iteration order; for example
     * {1=2, 3=4} gives "1_2,3_4", and an empty map gives an empty string.
     */
    protected String formatPairs(Map<Integer, Integer> pairs) {
        StringBuilder pairStr = new StringBuilder();
        boolean first = true;
        for (Map.Entry<Integer, Integer> entry : pairs.entrySet()) {
            if (!first) pairStr.append(",");
            pairStr.append(entry.getKey().toString() + "_" + entry.getValue().toString());
            first = false;
        }
        return pairStr.toString();
    }

    /**
     * 無限コンテンツAPI サーバーへリクエストをします。
     *
     * @param context コンテキスト
     * @return ApiResult 結果データ
     * @throws IOException IOエラー
     * @throws HttpResponseException ステータスコードエラー
     */
    public ApiResult request(Context context) throws IOException, HttpResponseException {
        URL url = new URL("https://app-server.example" + getPath());

        ApiResultParser client = new ApiResultParser();
        return (ApiResult)client.post(url, getHeaders(), getParams(), context);
    }
}
