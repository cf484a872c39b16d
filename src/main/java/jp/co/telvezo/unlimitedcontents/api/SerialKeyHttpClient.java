/*
 * HTTP client for the serial-key call that accepts only status 200 and parses the XML reply into a
 * SerialKeyResult. Each serial element opens a KeyValue, and its serial_key and serial_term
 * children fill the key and value. The closing serial tag appends it, so serials keep document
 * order.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;

/**
 * HttpClient 処理クラス
 *
 */
class SerialKeyHttpClient extends BaseHttpClient {

    /** API用のタグ */
    private static final String TAG = "GetSerialKeyHttpClient";

    /*
     * HTTPステータスコードの正常判定
     */
    @Override
    protected Boolean isSuccessCode(int statusCode) {
        if (statusCode == 200)
            return true;

        return false;
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseSerialKey(is);
    }

    /*
     * シリアルキー取得結果のパース
     */
    protected SerialKeyResult parseSerialKey(InputStream is) {
        // An empty result comes back for a null stream, or when the parser cannot accept the
        // input.
        SerialKeyResult result = new SerialKeyResult();
        if (is != null) {
            // XMLのパース
            KeyValue keyValue;
            final XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(is, "UTF-8");
                // Assigning null here gives keyValue the definite value Java requires before the
                // loop reads it; the catch returns, so the loop runs only after this line.
                keyValue = null;
            } catch (XmlPullParserException e) {
                AppLog.error(TAG, e.getMessage());
                return result;
            }
            try {
                int event;
                while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        if ("status".equals(parser.getName())) {
                            // Only status text 0 counts as success; otherwise success stays false.
                            result.success = "0".equals(parser.nextText());
                        }
                        else if ("messages".equals(parser.getName())) {
                            result.message = parser.nextText();
                        }
                        else if ("serial".equals(parser.getName())) {
                            // A new KeyValue per serial element keeps entries separate; one with
                            // no serial_key or serial_term child is still appended with its fields
                            // unset.
                            keyValue = new KeyValue();
                        }
                        else if ("serial_key".equals(parser.getName())) {
                            keyValue.setKey(parser.nextText());
                        }
                        else if ("serial_term".equals(parser.getName())) {
                            keyValue.setValue(parser.nextText());
                        }
                    }
                    else if (event == XmlPullParser.END_TAG) {
                        if ("serial".equals(parser.getName())) {
                            result.serials.add(keyValue);
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // パースに失敗した場合はそれまでの結果を返す
            } catch (IOException e) {
                // 読み込みに失敗した場合はそれまでの結果を返す
            }
        }

        return result;
    }

}
