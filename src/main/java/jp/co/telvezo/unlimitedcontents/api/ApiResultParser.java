/*
 * Reads an XML response body into an ApiResult and treats only HTTP 200 as a success code.
 * parseResponse hands the stream to parseApiResult, which walks the pull-parser events and copies
 * the text of the status and messages elements. A null stream or any parse failure returns the
 * result built so far, so success stays false unless a status of "0" was already read.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * OptimalAppManager API用 レスポンスのパースクラス
 *
 * ある決まったレスポンスが帰ってくることを前提としているクラス
 */
class ApiResultParser extends BaseHttpClient {

    private static final String TAG = "OptimalAppManagerAPIHttpClient";

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        if (statusCode == 200) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param is Parameter of response.
     * @return ApiResult instance.
     */
    protected ApiResult parseApiResult(InputStream is) {
        ApiResult apiResult = new ApiResult();
        if (is != null) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                xmlPullParser.setInput(is, "UTF-8");
            } catch (XmlPullParserException e) {
                AppLog.e(TAG, e.getMessage());
                // Input setup failed, so the empty result is returned with success false and
                // message null.
                return apiResult;
            }

            try {
                for (int eventType = xmlPullParser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if ("status".equals(xmlPullParser.getName())) {
                            // Only the exact text "0" counts as success, so "00" or " 0" do not. A
                            // later status element overwrites an earlier one.
                            apiResult.success = "0".equals(xmlPullParser.nextText()); // .nextText()が必要
                        } else if ("messages".equals(xmlPullParser.getName())) {
                            apiResult.message = xmlPullParser.nextText();
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // An error partway through stops the walk but keeps any fields already read.
                AppLog.e(TAG, e.getMessage());
            } catch (IOException e) {
                AppLog.e(TAG, e.getMessage());
            }
        }
        return apiResult;
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseApiResult(is);
    }
}
