/*
 * Row model for the book_read_states table holding a content's progress, last-read value and
 * delete flag, plus a nullable row id that marks unsaved rows. It is created through
 * BookReadStateBuilder, converted to ContentValues for writes, and compared by row id only, with
 * hashCode kept consistent with that equality.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import lombok.Getter;
import lombok.Setter;

/**
 * 「book_read_states」テーブルと対応する
 */
@Getter
@Setter
public class BookReadState implements BaseColumns {

    // テーブル名
    public static final String TABLE_NAME = "book_read_states";

    // カラム
    public static final String COLUMN_CONTENT_ID = "content_id";
    public static final String COLUMN_PROGRESS = "progress";
    public static final String COLUMN_LAST_READ = "last_read";
    public static final String COLUMN_DELETE_FLAG = "delete_flag";

    // フィールド
    private Long id;
    private int contentId;
    private int progress;
    private long lastRead;
    private boolean deleteFlag;

    BookReadState(final Long id, final int contentId, final int progress, final long lastRead, final boolean deleteFlag) {
        this.id = id;
        this.contentId = contentId;
        this.progress = progress;
        this.lastRead = lastRead;
        this.deleteFlag = deleteFlag;
    }

    public static BookReadStateBuilder builder() {
        return new BookReadStateBuilder();
    }

    // 新規作成か判定
    public boolean isNew() { return id == null; }

    // ContentValuesを作成
    public ContentValues toContentValues() {
        // The id is left out; deleteFlag goes in as the integer 1 or 0 rather than a boolean, and
        // lastRead as a long.
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT_ID, getContentId());
        values.put(COLUMN_PROGRESS, getProgress());
        values.put(COLUMN_LAST_READ, getLastRead());
        values.put(COLUMN_DELETE_FLAG, isDeleteFlag() ? 1 : 0);
        return values;
    }

    // idのみで比較する
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof BookReadState)) {
            return false;
        }
        BookReadState other = (BookReadState) o;
        // Unsaved instances (null id) are equal to each other and to no saved instance.
        if (id == null) {
            return other.id == null;
        }
        return other.id != null && id.compareTo(other.id) == 0;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // An id of 5 gives 31*17 + 5 = 532; a null id gives 527.
        result = 31 * result + (id != null ? (int) (id ^ (id >>> 32)) : 0);
        return result;
    }
}
