/*
 * Reads and writes book_infos, the per-book metadata row holding the main and thumbnail URLs, page
 * count, bind type and update time, converting between rows and BookInfo models. A null database
 * yields null or false. insert requires the model to be new and update requires it to be stored,
 * and each throws IllegalArgumentException otherwise.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.BindType;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BookInfoTable {
    private static final String LOG_TAG = "BookInfoTable";

    public static BookInfo fetch(SQLiteDatabase db, Book book) {
        BookInfo book_info = null;

        if (db == null) {
            return book_info;
        }

        // Looked up by the book's content id; updated_at comes back as epoch milliseconds turned
        // into a Date, and book_bind as an int mapped through BindType.fromValue.
        Cursor c = db.query("book_infos", null, "content_id = ?", new String[]{String.valueOf(book.getContentId())}, null, null, null);

        // The schema's UNIQUE(content_id) keeps this to one row at most; if more appear they are
        // only logged, and the first row is returned.
        if (c.getCount() > 1) {
            AppLog.warn(LOG_TAG, "fetch: c.getCount() > 1");
        }

        int _id_index = c.getColumnIndex("_id");
        int content_id_index = c.getColumnIndex("content_id");
        int book_main_url_index = c.getColumnIndex("book_main_url");
        int book_thumbnail_url_index = c.getColumnIndex("book_thumbnail_url");
        int book_page_num_index = c.getColumnIndex("book_page_num");
        int book_bind_index = c.getColumnIndex("book_bind");
        int updated_at_index = c.getColumnIndex("updated_at");

        // Only the first matching row is used
        if (c.moveToNext()) {
            book_info = BookInfo.builder()
                    .id(c.getLong(_id_index))
                    .contentId(c.getInt(content_id_index))
                    .mainUrl(c.getString(book_main_url_index))
                    .thumbnailUrl(c.getString(book_thumbnail_url_index))
                    .pageNum(c.getInt(book_page_num_index))
                    .bindType(BindType.fromValue(c.getInt(book_bind_index)))
                    .updatedAt(new Date(c.getLong(updated_at_index)))
                    .build();
        }

        c.close();

        return book_info;
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("book_infos", null, null);
    }

    public static boolean insert(SQLiteDatabase db, BookInfo info) {
        AppLog.debug(LOG_TAG, "insert IN");
        if (db == null) {
            return false;
        }
        if (!info.isNew()) {
            throw new IllegalArgumentException();
        }

        // A -1 return means the insert failed, so the id stays unset and isNew still reports the
        // model as new, making the result false.
        long row_id = db.insert("book_infos", null, info.toContentValues());
        if (row_id != -1) {
            info.setId(row_id);
        }

        AppLog.debug(LOG_TAG, "insert OUT");
        return !info.isNew();
    }

    public static boolean update(SQLiteDatabase db, BookInfo info) {
        if (db == null) {
            return false;
        }
        if (info.isNew()) {
            throw new IllegalArgumentException();
        }

        // Matches on the stored _id; anything other than exactly one updated row, including zero
        // when the row is gone, returns false.
        int affect_record_count = db.update("book_infos",
                info.toContentValues(),
                "_id = ?",
                new String[]{String.valueOf(info.getId())});

        return affect_record_count == 1;
    }

}
