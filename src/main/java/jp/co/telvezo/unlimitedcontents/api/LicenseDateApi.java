package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * 従業員コードを元にライセンスの有効期限を取得するAPIのWeb Service にアクセスするクラス.<br>
 * 
 */
public class LicenseDateApi {
    
    /** ロギング用. */
    private static final String TAG = "GetLicenseDate";
    
    /** LICENSE_DATE_PATH. */
    private static final String LICENSE_DATE_PATH = "/users/get_license_date";
    

    /**
     * 従業員コードを元にライセンスの有効期限を取得するAPIのWeb Service にアクセスするメソッド.<br>
     * @param companyCode 会社コード
     * @param entryCode 社員コード
     * @param context アプリケーションコンテキスト
     * @return Ｗｅｂサービスの結果を構築した LicenseDateResult のインスタンス
     * @throws HttpResponseException statusCode が 200 以外の場合
     * @throws IOException Web サービスの接続に失敗した場合
     */
    public LicenseDateResult fetchLicenseDate(String companyCode, String entryCode, Context context)
            throws IOException, HttpResponseException {
        // entryCode is appended without URL encoding, so it must already be safe in a query
        // string.
        URL url = new URL("https://tablet.example" + LICENSE_DATE_PATH + "?entry_code=" + entryCode);

        // The company code goes only in the X-Company-Code header, not in the URL.
        Map<String, String> headerMap = new LicenseDateHeaderMap(this, companyCode);
        // A new client is built for each call; the cast relies on parseResponse returning a
        // LicenseDateResult.
        LicenseDateResult licenseDateResult = (LicenseDateResult) new LicenseDateClient().get(
                url, headerMap, context);

        return licenseDateResult;
    }
}
