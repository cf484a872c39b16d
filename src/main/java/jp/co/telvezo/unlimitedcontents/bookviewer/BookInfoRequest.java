/*
 * Fetches a book's info JSON as one retryable request. doRequest downloads the text from the
 * book's download URL with the given headers and parses it into a JSONObject. It returns null when
 * nothing was downloaded or the text can't be parsed. Retry count and timeout go to
 * RetryConnection, while requestContext is the context handed to the downloader.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;

import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.StringDownloader;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BookInfoの取得のリクエスト.
 */
final class BookInfoRequest extends RetryConnection {
    /**
     * {@link Book}.
     */
    final Book book;
    /**
     * Header.
     */
    final Map headers;
    /**
     * Context.
     */
    final Context requestContext;

    /**
     * コンストラクタ.
     *
     * @param context        {@link Context}
     * @param maxRetries     リトライ回数
     * @param timeoutMs      タイムアウトms
     * @param book           {@link Book}
     * @param headers        headers
     * @param requestContext {@link Context}
     */
    BookInfoRequest(Context context, int maxRetries, long timeoutMs, Book book,
                           Map headers, Context requestContext) {
        super(context, maxRetries, timeoutMs);
        this.book = book;
        this.headers = headers;
        this.requestContext = requestContext;
    }

    /**
     * JSONを解析する.
     *
     * @return {@link JSONObject}
     * @throws HttpResponseException Exception
     */
    protected JSONObject parseJson()
            throws HttpResponseException {
        StringDownloader downloader = new StringDownloader();
        // An HttpResponseException from the download is not caught here and propagates to the
        // caller of doRequest.
        String jsonTextRaw = downloader.download(book.getDownloadUrl(), headers, requestContext);

        if (jsonTextRaw == null) {
            return null;
        }

        JSONObject json;
        try {
            AppLog.debug("BookInfoUtility", "jsonTextRaw: " + jsonTextRaw);
            json = new JSONObject(jsonTextRaw);
            AppLog.debug("BookInfoUtility", "route 1");
        } catch (JSONException e) {
            AppLog.debug("BookInfoUtility", "route 2");
            // When the text doesn't parse, everything from the last comma on is dropped and a
            // closing brace appended, so {"a":1,"b":} becomes {"a":1}; text with no comma yields
            // null.
            int lastComma = jsonTextRaw.lastIndexOf(",");
            if (lastComma == -1) {
                return null;
            }
            String jsonText = jsonTextRaw.substring(0, lastComma) + "}";
            try {
                json = new JSONObject(jsonText);
            } catch (JSONException e2) {
                // A second parse failure is logged and gives null, as does a null download.
                AppLog.error("BookInfoUtility", e2.getMessage());
                return null;
            }
        }
        return json;
    }

    @Override
    protected Object doRequest() throws HttpResponseException {
        return parseJson();
    }
}
