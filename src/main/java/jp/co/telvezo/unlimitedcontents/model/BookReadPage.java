/*
 * Row model for the book_read_page table: a content id, a page-flags string, a last-send-date
 * string and a read count, plus a nullable row id whose absence marks an unsaved row. Instances
 * are built through BookReadPageBuilder and written back through toContentValues.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import lombok.Getter;
import lombok.Setter;

/**
 * 「book_read_page」テーブルと対応する
 */
@Getter
@Setter
public class BookReadPage implements BaseColumns {

    // テーブル名
    public static final String TABLE_NAME = "book_read_page";

    // カラム
    public static final String COLUMN_CONTENT_ID = "content_id";
    public static final String COLUMN_PAGE_FLAGS = "page_flags";
    public static final String COLUMN_LAST_SEND_DATE = "last_send_date";
    public static final String COLUMN_READ_COUNT = "read_count";

    // フィールド
    private Long id;
    private int contentId;
    private String pageFlags;
    private String lastSendDate;
    private int readCount;

    /**
     * Package-private; no equals is defined here, so two instances are equal only when they are
     * the same object.
     */
    BookReadPage(final Long id, final int contentId, final String pageFlags, final String lastSendDate, final int readCount) {
        this.id = id;
        this.contentId = contentId;
        this.pageFlags = pageFlags;
        this.lastSendDate = lastSendDate;
        this.readCount = readCount;
    }

    public static BookReadPageBuilder builder() {
        return new BookReadPageBuilder();
    }

    // 新規作成か判定
    public boolean isNew() { return id == null; }

    // ContentValuesを作成
    public ContentValues toContentValues() {
        // All four data columns are put, the strings exactly as held (null included), and the row
        // id is not part of the values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT_ID, getContentId());
        values.put(COLUMN_PAGE_FLAGS, getPageFlags());
        values.put(COLUMN_LAST_SEND_DATE, getLastSendDate());
        values.put(COLUMN_READ_COUNT, getReadCount());
        return values;
    }
}
