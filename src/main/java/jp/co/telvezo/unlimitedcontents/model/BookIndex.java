/*
 * Row model for the book_index_list table, holding a content id and a page plus a nullable row id
 * that marks unsaved rows. Instances come from BookIndexBuilder, are turned into ContentValues for
 * writes, and compare equal by row id alone.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * 「book_index_list」テーブルと対応する
 */
@lombok.Getter
@lombok.Setter
public class BookIndex implements BaseColumns {

    // テーブル名
    public static final String TABLE_NAME = "book_index_list";

    // カラム
    public static final String COLUMN_CONTENT_ID = "content_id";
    public static final String COLUMN_PAGE = "page";

    // フィールド
    private Long id;
    private int contentId;
    private int page;

    /**
     * Package-private, so code outside the package creates instances through builder().
     */
    BookIndex(final Long id, final int contentId, final int page) {
        this.id = id;
        this.contentId = contentId;
        this.page = page;
    }

    public static BookIndexBuilder builder() {
        return new BookIndexBuilder();
    }

    // 新規作成か判定
    public boolean isNew() { return id == null; }

    // ContentValuesを作成
    public ContentValues toContentValues() {
        // Only content_id and page are put, so the row id is never written from these values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT_ID, getContentId());
        values.put(COLUMN_PAGE, getPage());
        return values;
    }

    // idのみで比較する
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || !(o instanceof BookIndex)) {
            return false;
        }
        BookIndex other = (BookIndex) o;
        // Two unsaved rows (both ids null) count as equal, whatever their content id or page.
        if (id == null) {
            return other.id == null;
        }
        return other.id != null && id.compareTo(other.id) == 0;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into an int by XOR of its high and low halves, so ids equal under
        // equals hash alike; a null id gives 31*17 = 527.
        result = 31 * result + (id == null ? 0 : (int) (id ^ (id >>> 32)));
        return result;
    }
}
