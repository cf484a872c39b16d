/*
 * Parses the license-expiry XML response into a LicenseDateResult. parseLicenseDate reads the
 * status, messages and license_date elements with a pull parser. An empty license_date marks the
 * license unlimited; otherwise the timestamp is parsed and shifted by nine hours. After parsing,
 * an unlimited result is forced to success with no date. Only HTTP 200 counts as a success code.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * LicenseDateClient.<br>
 * 
 */
class LicenseDateClient extends BaseHttpClient {

    @Override
    protected Boolean isSuccessCode(int code) {
        // OKのみ成功のステータスコードとする
        return code == HttpURLConnection.HTTP_OK ? true : false;
    }

    /**
     * ライセンス期限情報を解析します.<br>
     * 
     * @param is 入力ストリーム
     * 
     * @return ライセンス期限問い合わせ結果
     */
    protected LicenseDateResult parseLicenseDate(InputStream is) {

        LicenseDateResult result = new LicenseDateResult();
        
        // A null stream yields a result with success false, no message and no date.
        if (is == null) {
            return result;
        }
        
        XmlPullParser parser = Xml.newPullParser();
        
        try {
            parser.setInput(is, "UTF-8");
        } catch (XmlPullParserException e) {
            return result;
        }
        
        try {
            int eventType;
            // XPULLパーサー
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    if ("status".equals(parser.getName())) {
                        String status = parser.nextText();
                        result.success = "0".equals(status);
                    } else if ("messages".equals(parser.getName())) {
                        result.message = parser.nextText();
                    } else if ("license_date".equals(parser.getName())) {
                        
                        String licenseDateString = parser.nextText();
                        AppLog.debug("GetLicenseDate", "license_date: " + licenseDateString);
                        
                        // An empty element means there is no expiry; the break exits the switch
                        // and skips the date parsing below.
                        if (licenseDateString.isEmpty()) {
                            result.unlimited = true;
                            break;
                        }
                        
                        // +9時間 して有効期限を調整
                        String format = "yyyy-MM-dd'T'HH:mm:ss";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        try {
                            Date licenseDate = sdf.parse(licenseDateString);
                            Calendar cal = new GregorianCalendar();
                            cal.setTime(licenseDate);
                            // For example, a parsed time of 15:00 becomes 00:00 on the following
                            // day. The pattern uses the device's default time zone, and an
                            // unparsable value leaves licenseDate null.
                            cal.add(Calendar.HOUR, 9);
                            result.licenseDate = cal.getTime();
                        } catch (ParseException e) {
                        }
                    }
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            // Parser or IO errors return at once, skipping the logging and the unlimited
            // adjustment below, so an unlimited flag set before the error does not force success.
            return result;
        } catch (IOException e) {
            return result;
        }
        
        AppLog.debug("GetLicenseDate", "success: " + result.isSuccess());
        AppLog.debug("GetLicenseDate", "message: " + result.getMessage());
        if (result.getLicenseDate() != null) {
            AppLog.debug("GetLicenseDate", "licenseDate: " + result.getLicenseDate());
        }

        // 無期限は成功扱い
        if (result.unlimited) {
            // An empty license_date overrides the status element: the result counts as successful
            // even if status was not "0", and any date is cleared.
            result.success = true;
            result.licenseDate = null;
        }
        
        return result;
    }

    @Override
    protected Object parseResponse(InputStream bodyStream) {
        return parseLicenseDate(bodyStream);
    }
}
