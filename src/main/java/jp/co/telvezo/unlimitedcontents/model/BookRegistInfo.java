/*
 * Row model for the book_regist_info table, keyed by a content code, with a favorite flag and a
 * bookmarks string holding a JSON object whose keys are page numbers and whose value 1 marks a
 * bookmarked page. isBookmarked and setBookmarked parse that string on each call and replace it
 * when parsing fails, so even the read can change the stored text. toContentValues writes the
 * content code, favorite flag and bookmarks, never the id.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 「book_regist_info」テーブルと対応する
 */
@lombok.Getter
public class BookRegistInfo {

    // ログ用
    private static final String TAG = "BookRegistInfo";

    // テーブル名
    public static final String TABLE_NAME = "book_regist_info";

    // カラム
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CONTENT_CODE = "content_code";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String COLUMN_BOOKMARKS = "bookmarks";

    // フィールド
    private Long id;
    private String contentCode;
    private boolean favorite;
    private String bookmarks;

    BookRegistInfo(final Long id, final String contentCode, final boolean favorite, final String bookmarks) {
        this.id = id;
        this.contentCode = contentCode;
        this.favorite = favorite;
        this.bookmarks = bookmarks;
    }

    public static BookRegistInfoBuilder builder() {
        return new BookRegistInfoBuilder();
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setContentCode(final String contentCode) {
        this.contentCode = contentCode;
    }

    public void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    public void setBookmarks(final String bookmarks) {
        this.bookmarks = bookmarks;
    }

    // 新規作成か判定
    public boolean isNew() {
        return this.id == null;
    }

    public boolean isBookmarked(int page) {
        // Keys are decimal page strings: page 12 looks up key "12", and the result is true only
        // when that key exists and its value reads as the int 1.
        String pageKey = String.valueOf(page);
        try {
            JSONObject obj = new JSONObject(this.bookmarks);
            return obj.has(pageKey) && obj.getInt(String.valueOf(page)) == 1;
        } catch (JSONException e) {
            // A parse failure, or a present key whose value is not a number, resets bookmarks to
            // an empty JSON object, dropping every stored page.
            AppLog.error(TAG, e.getMessage());
            this.bookmarks = new JSONObject().toString();
            return false;
        }
    }

    // ContentValuesを作成
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT_CODE, contentCode);
        values.put(COLUMN_FAVORITE, favorite);
        values.put(COLUMN_BOOKMARKS, bookmarks);
        return values;
    }

    public void setBookmarked(int page) {
        try {
            JSONObject obj = new JSONObject(this.bookmarks);
            // The whole object is serialised back after the put, so existing marks are kept;
            // marking page 3 on {"1":1} leaves both "1" and "3" set to 1.
            obj.put(String.valueOf(page), 1);
            this.bookmarks = obj.toString();
        } catch (JSONException e) {
            AppLog.error(TAG, e.getMessage());
            // On a parse failure the unreadable bookmarks are replaced by an object holding only
            // the page being marked.
            this.bookmarks = new JSONObject(Collections.singletonMap(String.valueOf(page), 1)).toString();
        }
    }
}
