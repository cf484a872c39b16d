/*
 * Fetches a URL with HTTP GET and returns the body as text, accepting only status 200. Failures in
 * URL parsing, I/O or reading turn into null.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * URL を指定して文字列をダウンロードするクラスです。
 */
public class StringDownloader extends BaseHttpClient {
    private static final String TAG = "StringDownloader";

    @Override
    protected Boolean isSuccessCode(int httpCode) {
        return httpCode == 200;
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseString(is);
    }

    /**
     * A read IOException is swallowed without logging and yields null.
     */
    protected String parseString(InputStream is) {
        String body = null;
        try {
            body = readText(is);
        } catch (IOException e) {
        }
        return body;
    }

    /**
     * HTTP GET で文字列を取得します。
     *
     * @param url
     * @param context
     * @return メッセージボディの文字列を返します。取得できない場合は null が返ります。
     */
    public String download(String url, Context context) throws HttpResponseException {
        return download(url, null, context);
    }

    /**
     * 指定されたヘッダを付けて HTTP GET で文字列を取得します。
     *
     * @param url
     * @param headers
     * @param context
     * @return メッセージボディの文字列を返します。取得できない場合は null が返ります。
     */
    public String download(
            String url,
            Map<String, String> headers,
            Context context) throws HttpResponseException {
        try {
            URL urlObject = new URL(url);
            // The cast relies on the inherited get returning the String produced by parseResponse.
            return (String) get(urlObject, headers, context);
        } catch (MalformedURLException e) {
            AppLog.warn(TAG, e.getMessage());
        } catch (IOException e) {
            AppLog.warn(TAG, e.getMessage());
        }

        return null;
    }

}
