/*
 * Posts to users/update_license_date in two forms. updateLicenseDateForDays sends an entry code
 * and a total number of license days. purgeLicenseDate sends the entry code with a purge key. Both
 * build a company-code header map and a parameter map, then a new UpdateLicenseDateParser posts
 * them and reads the XML reply into a LicenseDateResult2.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * contentsサーバ用 契約記録更新APIリクエストクラス
 */
public class UpdateLicenseDateRequest {

    private static final String TAG = "UpdateLicenseDate";

    private static final String PATH = "/users/update_license_date";

    /**
     * @param companyCode   会社ごとの一意識別コード
     * @param entryCode     Entry識別コードを指定します。
     * @param sumLicenseDay 合計ライセンス日数
     */
    public LicenseDateResult2 updateLicenseDateForDays(
            String companyCode, String entryCode, int sumLicenseDay, Context context)
            throws IOException, HttpResponseException {

        URL url = new URL ("https://service.example" + PATH);
        LicenseDateHeaders headers = new LicenseDateHeaders(this, companyCode);

        Map<String, String> params = new HashMap<String, String>();
        params.put("entry_code", entryCode);
        params.put("sum_license_day", String.valueOf(sumLicenseDay));
        // The key is present with a null value, which HashMap allows.
        params.put("start_date", null);

        UpdateLicenseDateParser parser = new UpdateLicenseDateParser();
        // The cast relies on post returning what the parser's parseResponse builds, which is a
        // LicenseDateResult2.
        return (LicenseDateResult2) parser.post(url, headers, params, context);
    }

    /**
     * @param companyCode 会社ごとの一意識別コード
     * @param entryCode   Entry識別コードを指定します。
     */
    public LicenseDateResult2 purgeLicenseDate(
            String companyCode, String entryCode, Context context)
            throws IOException, HttpResponseException {

        URL url = new URL ("https://service.example" + PATH);
        PurgeLicenseHeaders headers = new PurgeLicenseHeaders(this, companyCode);

        Map<String, String> params = new HashMap<String, String>();
        params.put("entry_code", entryCode);
        // purge also has a null value. Its presence marks this call apart from the days update,
        // which sends sum_license_day and start_date instead.
        params.put("purge", null);

        UpdateLicenseDateParser parser = new UpdateLicenseDateParser();
        return (LicenseDateResult2) parser.post(url, headers, params, context);
    }
}
