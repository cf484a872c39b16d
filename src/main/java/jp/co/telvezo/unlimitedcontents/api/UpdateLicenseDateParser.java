/*
 * Reads the license-date XML response into a LicenseDateResult2 and accepts only HTTP 200 as a
 * success code. parseResponse hands the stream to parseLicenseDate, which walks the pull-parser
 * events. A status element sets the success flag, messages is only logged, and license_date is
 * parsed into a Date. Each failure is logged and the partly filled result is returned instead of
 * thrown.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.annotation.SuppressLint;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class UpdateLicenseDateParser extends BaseHttpClient {

    private static final String TAG = "UpdateLicenseDateHttpClient";

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        if (statusCode == 200) {
            return true;
        } else {
            return false;
        }
    }

    protected LicenseDateResult2 parseLicenseDate(InputStream is) {
        LicenseDateResult2 licenseDateResult = new LicenseDateResult2();

        if (is != null) {
            XmlPullParser xmlPullParser = Xml.newPullParser();

            try {
                xmlPullParser.setInput(is, "UTF-8");
            } catch (XmlPullParserException e) {
                AppLog.e(TAG, e.getMessage());
                // Setup failed, so the result has success false and a null date.
                return licenseDateResult;
            }
            try {
                for (int eventType = xmlPullParser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if ("status".equals(xmlPullParser.getName())) {
                            String statusString = xmlPullParser.nextText();
                            AppLog.d(TAG, "status =" + statusString);
                            // Success requires the exact text "0".
                            licenseDateResult.success = "0".equals(statusString);
                        } else if ("messages".equals(xmlPullParser.getName())) {
                            // Reading the text moves the parser to this element's end tag. The
                            // message is logged, not stored.
                            AppLog.d(TAG, "messages =" + xmlPullParser.nextText());
                        } else if ("license_date".equals(xmlPullParser.getName())) {
                            String dateString = xmlPullParser.nextText();
                            AppLog.d(TAG, "dateString: " + dateString);
                            // The pattern has no zone or fraction, so the time is read in the
                            // device's default time zone. parse ignores any text after the seconds
                            // and is lenient about out-of-range fields.
                            @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPAN);
                            try {
                                licenseDateResult.licenseDate = sdf.parse(dateString);
                                AppLog.d(TAG, "success parse");
                            } catch (ParseException e) {
                                // An unparsable date leaves licenseDate null, and the walk goes
                                // on.
                                AppLog.e(TAG, e.getMessage());
                            }
                        }
                    }
                }

            } catch (XmlPullParserException e) {
                // A malformed document keeps any fields already read.
                AppLog.e(TAG, e.getMessage());
            } catch (IOException e) {
                AppLog.e(TAG, e.getMessage());
            }

        }
        return licenseDateResult;
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseLicenseDate(is);
    }
}
