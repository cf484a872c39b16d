/*
 * Parses an XML response into a ContentsListVersionResult. The parseResponse override hands the
 * body stream to parseVersion, which reads the status, messages and updated_at elements with a
 * pull parser and fills the result one field at a time. Only HTTP 200 counts as a success code.
 * Errors never throw: the method returns whatever result has been filled so far.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.DateHolder;

/**
 * ContentsListVersionClient.<br>
 * 
 */
class ContentsListVersionClient extends BaseHttpClient {

    /** ロギング用. */
    private static final String TAG = "GetContentsListVersionHttpClient";

    @Override
    protected Boolean isSuccessCode(int code) {
        // OKのみ成功のステータスコードとする
        return code == HttpURLConnection.HTTP_OK ? true : false;
    }

    /**
     * 入力ストリームにてバージョン情報を解析します.<br>
     * 
     * @param is 入力ストリーム
     * 
     * @return バージョン情報結果
     */
    protected ContentsListVersionResult parseVersion(InputStream is) {
        ContentsListVersionResult result = new ContentsListVersionResult();
        
        // A null stream yields an empty result: success is false, and message and updatedAt are
        // null.
        if (is == null) {
            return result;
        }
        
        XmlPullParser parser = Xml.newPullParser();
        
        try {
            parser.setInput(is, "UTF-8");
        } catch (XmlPullParserException e1) {
            return result;
        }
        
        try {
            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    if ("status".equals(parser.getName())) {
                        String status = parser.nextText();
                        // Only the exact text "0" marks success; any other status, or no status
                        // element, leaves success false.
                        result.success = "0".equals(status);
                    } else if ("messages".equals(parser.getName())) {
                        result.message = parser.nextText();
                    } else if ("updated_at".equals(parser.getName())) {
                        String updatedAtString = parser.nextText();
                        // The pattern has no separators, so fourteen digits are read as year,
                        // month, day, hour, minute and second in the device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The holder is created before the parse is tried, so a malformed
                        // timestamp still leaves getUpdatedAt non-null, returning a DateHolder
                        // whose setDate was never called.
                        result.updatedAt = new DateHolder();
                        try {
                            result.updatedAt.setDate(sdf.parse(updatedAtString));
                        } catch (ParseException e) {
                            AppLog.warning(TAG, e.getMessage());
                        }
                    }
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            // Parser and IO errors are only logged; the fields read before the error stay in the
            // returned result.
            AppLog.error(TAG, e.getMessage());
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    protected Object parseResponse(InputStream bodyStream) {
        return parseVersion(bodyStream);
    }
}
