/*
 * Fetches the latest login record for an employee from the identities endpoint and maps its JSON
 * into a LatestLogin. fetchLatestLogin first stores the company and entry codes in fields, because
 * buildPath reads entryCode and IdentitiesHeaderMap reads companyCode when the header map is
 * built. The request then goes through the inherited get, and parseResponse routes the body to
 * parseLatestLogin. Only HTTP 200 counts as a success code.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

/**
 * GetIdentities.<br>
 * 
 * usage:
 * <pre>
 * <code>
 * try {
 *     IdentitiesClient client = new IdentitiesClient();
 *     LatestLogin result = client.fetchLatestLogin("hoge", "fuga", context);
 *     
 *     ...
 *     
 * } catch(IOException e) {
 *     // エラー処理
 * } catch(HttpResponseException e) {
 *      // エラー処理
 * }
 * 
 * </code>
 * </pre>
 * 
 * 
 */
public class IdentitiesClient extends BaseHttpClient {

    /** IDENTITIES_PATH. */
    private static final String IDENTITIES_PATH = "/identities";

    /** ロギング用. */
    private static final String TAG = "GetIdentities";
    
    /** companyCode. */
    String companyCode;
    
    /** 従業員コード. */
    private String entryCode;
    
    @Override
    protected Boolean isSuccessCode(int code) {
        // OKのみ成功のステータスコードとする
        return code == HttpURLConnection.HTTP_OK ? true : false;
    }

    /**
     * HTTPクライアントの実際の呼び出しに利用するパスを生成します.<br>
     * 
     * @return パス
     */
    protected String buildPath() {
        // With entryCode "E01" the path is "/identities/E01?latest"; the code is appended exactly
        // as given.
        return IDENTITIES_PATH + "/" + entryCode + "?latest";
    }
    
    /**
     * 入力ストリームの内容を読み取ってログイン情報をセットします.<br>
     * 
     * @param is 入力ストリーム
     * 
     * @return ログイン情報。解析に失敗した場合はnull
     */
    protected LatestLogin parseLatestLogin(InputStream is) {
        LatestLogin latestLogin = null;
        // A null stream skips parsing, so the method returns null.
        if (is != null) {
            try {

                String json = readText(is);
                
                AppLog.debug(TAG, "get json=" + json);

                // The result is built in a local variable and assigned only after every field is
                // read and logged, so an IO or JSON error returns null, never a half-filled
                // object.
                LatestLogin parsed = new LatestLogin();
                JSONObject jsonObj = new JSONObject(json);
                parsed.companyCode = JsonUtils.optStringOrEmpty(jsonObj, "company_code");
                parsed.entryCode = JsonUtils.optStringOrEmpty(jsonObj, "entry_code");
                // loginedAt is kept as the raw string; no date parsing happens here.
                parsed.loginedAt = JsonUtils.optStringOrEmpty(jsonObj, "logined_at");
                
                AppLog.debug(TAG, String.format("getlatestlogin"
                        + " company_code=%s, entry_code=%s, loginedat=%s"
                        , parsed.companyCode
                        , parsed.entryCode
                        , parsed.loginedAt));
                latestLogin = parsed;
            } catch (IOException e) {
                AppLog.error(TAG, e.getMessage());
            } catch (JSONException e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
        return latestLogin;
    }
    
    /**
     * 前回ログイン情報を取得します.<br>
     * 
     * @param companyCode 会社コード
     * @param entryCode 従業員コード
     * @param context コンテキスト
     * @return ログイン情報
     * @throws IOException
     * @throws HttpResponseException
     */
    public LatestLogin fetchLatestLogin(String companyCode, String entryCode, Context context) throws IOException, HttpResponseException {

        // These assignments must come before buildPath and buildHeaders, which read the fields;
        // each call overwrites the values left by the previous call on the same instance.
        this.companyCode = companyCode;
        this.entryCode = entryCode;
        
        String urlStr = "https://tablet.example" + buildPath();
        // The cast relies on parseResponse returning a LatestLogin or null.
        return (LatestLogin) get(new URL(urlStr), buildHeaders(), context);
    }

    @Override
    protected Object parseResponse(InputStream bodyStream) {
        return parseLatestLogin(bodyStream);
    }

    /**
     * リクエストヘッダを作成します。(拡張用)<br>
     * 
     * @return 作成したリクエストヘッダ
     */
    protected Map<String, String> buildHeaders() {
        // Reads this client's companyCode when the map is constructed, so the header holds the
        // value set in fetchLatestLogin.
        return new IdentitiesHeaderMap(this);
    }
}
