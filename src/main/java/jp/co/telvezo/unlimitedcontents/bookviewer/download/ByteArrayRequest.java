/*
 * Wraps one download of a URL, sent with extra headers, as a RetryConnection whose result is the
 * response body as a byte array. The retry count and timeout go to the superclass, and doRequest
 * hands the stored URL, headers and second context to ByteArrayDownloader.downloadWithHeaders.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.ByteArrayDownloader;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

/**
 * URLからContentを取得しバイト列に変換し返却する。
 */
final class ByteArrayRequest extends RetryConnection<byte[]> {

    final String url;
    /**
     * Kept as a raw Map, although the constructor only accepts String-to-String entries.
     */
    final Map headers;
    /**
     * Context handed to the downloader, separate from the one given to the superclass;
     * ContentFileSaver passes the same context for both.
     */
    final Context context2;

    ByteArrayRequest(Context context, int retryCount, long timeoutMillis, String url, Map<String, String> headers, Context context2) {
        super(context, retryCount, timeoutMillis);
        this.url = url;
        this.headers = headers;
        this.context2 = context2;
    }

    protected byte[] loadBytes() throws IOException, HttpResponseException {
        return ByteArrayDownloader.downloadWithHeaders(url, headers, context2);
    }

    @Override
    protected byte[] doRequest() throws IOException, HttpResponseException {
        return loadBytes();
    }
}
