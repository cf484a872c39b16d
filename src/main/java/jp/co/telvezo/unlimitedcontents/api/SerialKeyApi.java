/*
 * Requests serial keys for a piece of content from the application server. requestSerialKey puts
 * the company code in a header and the guid, content code and optional add code in parameters. It
 * then POSTs through a SerialKeyHttpClient, whose XML parsing yields a SerialKeyResult.
 * parseResponse applies the same parsing to an existing stream.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class SerialKeyApi {

    /** シリアルキー取得用のタグ */
    private static final String TAG = "GetSerialKey";
    private static final String SERIAL_KEY_PATH = "/user_contents/get_serial_key";

    protected SerialKeyResult parseResponse(InputStream is) {
        SerialKeyHttpClient httpClient = new SerialKeyHttpClient();
        return httpClient.parseSerialKey(is);
    }

    /**
     * シリアルキーを取得します。
     *
     * @param companyCode 会社コード
     * @param guid GUID
     * @param contentCode コンテンツコード
     * @param contentAddCode コンテンツ追加コード
     * @param context コンテキスト
     * @return シリアルキー取得結果
     * @throws IOException IOエラー
     * @throws HttpResponseException ステータスコードエラー
     */
    public SerialKeyResult requestSerialKey(String companyCode, String guid, String contentCode, String contentAddCode, Context context) throws IOException, HttpResponseException {
        URL url = new URL("https://app-server.example" + SERIAL_KEY_PATH);

        Map<String, String> headers = new SerialKeyHeaders(this, companyCode);

        Map<String, String> params = new SerialKeyParams(this, guid, contentCode);
        // content_add_code is added only when it is non-null and non-empty, so an empty string is
        // treated the same as no code.
        if (null != contentAddCode && !contentAddCode.isEmpty()) {
            params.put("content_add_code", contentAddCode);
        }

        SerialKeyHttpClient client = new SerialKeyHttpClient();
        return (SerialKeyResult) client.post(url, headers, params, context);
    }
}
