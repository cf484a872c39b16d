/*
 * Provides a book's detail info, preferring the stored copy. fetchBookInfo returns the database
 * record when its updatedAt matches the book's. Otherwise it asks requestJson for fresh JSON and
 * writes the parsed fields back to the database. The outcome is reported as a ResultCode in a
 * BookInfoResult, and requestJson builds the authenticated BookInfoRequest with fixed retry and
 * timeout values.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.database.BookInfoDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BindType;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONObject;

/**
 * 書籍詳細処理.
 */
public class BookInfoUtility {
    private static final String TAG = "BookInfoUtility";

    /**
     * HTTPの最大リトライ回数.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * HTTPのタイムアウト（ミリ秒）.
     */
    private static final int TIMEOUT_MS = 3000;

    /**
     * 書籍詳細を取得する.
     *
     * @param book {@link Book}
     * @param context Context
     * @return 取得結果
     */
    public static BookInfoResult fetchBookInfo(Book book, Context context) {
        BookInfoResult result = new BookInfoResult();
        result.bookInfo = BookInfoDatabaseFacade.getInstance().getBookInfo(book);

        if (result.bookInfo != null) {
            // Equal timestamps mean the stored record is current, so no network access happens;
            // any difference, newer or older, counts as an update.
            if (book.getUpdatedAt().compareTo(result.bookInfo.getUpdatedAt()) == 0) {
                result.status = ResultCode.SUCCESS;
                return result;
            } else {
                // book_info has been updated, cleanup old files
                FileUtils.delete(BookStorage.getBookDir(context, book.getId()));
            }
        }

        // When offline, bookInfo still holds whatever the database returned, possibly null.
        if (!AppUtils.isNetworkConnected(context)) {
            result.status = ResultCode.OFFLINE;
            return result;
        }

        JSONObject jsonObject;

        try {
            jsonObject = requestJson(book, context);
        } catch (HttpResponseException e) {
            AppLog.error(TAG, e.getMessage());
            // The HTTP code is padded to three digits: 404 gives "404" and 5 gives "005". It is
            // stored as the detail that getFullCode appends to the code.
            result.setStatus(ResultCode.HAS_RESPONSE_CODE, String.format("%03d", e.getResponseCode()));
            return result;
        }

        // Null JSON covers no logged-in user, a null download and unparseable text, and all of
        // these are reported as NO_RESPONSE_CODE.
        if (jsonObject == null) {
            result.status = ResultCode.NO_RESPONSE_CODE;
        } else {
            if (result.bookInfo == null) {
                result.bookInfo = BookInfo.builder().build();
            }
            result.bookInfo.setContentId(book.getId());
            result.bookInfo.setMainUrl(JsonUtils.optStringOrEmpty(jsonObject, "main_url"));
            result.bookInfo.setThumbnailUrl(JsonUtils.optStringOrEmpty(jsonObject, "thumbnail_url"));
            result.bookInfo.setPageNum(JsonUtils.optIntOrMinusOne(jsonObject, "page"));
            result.bookInfo.setBind(BindType.fromName(JsonUtils.optStringOrEmpty(jsonObject, "bind")));
            // The book's own updatedAt is stored, so the next call with the same book matches at
            // the timestamp check above and is served from the database.
            result.bookInfo.setUpdatedAt(book.getUpdatedAt());

            if (result.bookInfo.isNew()) {
                BookInfoDatabaseFacade.getInstance().saveBookInfo(result.bookInfo);
            } else {
                BookInfoDatabaseFacade.getInstance().updateBookInfo(result.bookInfo);
            }

            result.status = ResultCode.SUCCESS;
        }
        return result;
    }

    /**
     * JSONを要求する.
     *
     * @param book {@link Book}
     * @param context {@link Context}
     * @return {@link JSONObject}
     */
    private static JSONObject requestJson(Book book, Context context)
            throws HttpResponseException {
        AppLog.debug(TAG, "getJSONObject");

        Map<String, String> headers = new HashMap<>();

        try {
            UserLogin userLogin = UserLoginDatabaseFacade.getInstance().getCurrentUser();
            // The current user's company key is sent as X-Authentication-Code; with no logged-in
            // user no request is made and null is returned.
            headers.put("X-Authentication-Code", userLogin.getCompanyUserKey());
        } catch (NoUserLoginException ignore) {
            return null;
        }

        BookInfoRequest request = new BookInfoRequest(context, MAX_RETRIES, TIMEOUT_MS, book, headers, context);
        // The cast holds because BookInfoRequest.doRequest returns the result of parseJson, a
        // JSONObject or null.
        return (JSONObject) request.executeWithRetry();
    }

}
