/*
 * Manages book_index_list, the per-content list of indexed pages, turning rows into BookIndex
 * models and deleting them by row id, by content id or all at once. Reads go through loadPages
 * (all pages of a book, sorted) or fetchPage (one page). Writes use the model's isNew state and
 * stored row id to decide what may be inserted or deleted. A null database gives an empty list,
 * null or false rather than an exception.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;

import net.sqlcipher.database.SQLiteDatabase;

public class BookIndexTable {
    private static List<BookIndex> loadPages(SQLiteDatabase db,int content_id) {
        List<BookIndex> pages = new ArrayList<>();


        if (db == null) {
            return pages;
        }

        Cursor c = null;
        {
            StringBuilder where = new StringBuilder();
            where.append("content_id = ").append(content_id);
            // Ordering by page makes the returned list ascending by page number; the content id is
            // an int, so it is appended directly into the WHERE text.
            c = db.query("book_index_list", null, where.toString(), null, null, null, "page");
        }

        int _id_index = c.getColumnIndex("_id");
        int content_id_index = c.getColumnIndex("content_id");
        int page_index = c.getColumnIndex("page");

        while (c.moveToNext()) {
            long _id = c.getLong(_id_index);
            int content_id2 = c.getInt(content_id_index);
            int page = c.getInt(page_index);

            BookIndex indexList = BookIndex.builder()
                    .id(_id)
                    .contentId(content_id2)
                    .page(page)
                    .build();
            pages.add(indexList);
        }

        c.close();

        return pages;
    }

    /**
     * The book's id, not a separate content id, is what is matched against content_id.
     */
    public static List<BookIndex> fetchPages(SQLiteDatabase db,Book book) {
        return loadPages(db,book.getId());
    }

    public static BookIndex fetchPage(SQLiteDatabase db,Book book, int page) {
        if (db == null) {
            return null;
        }


        StringBuilder whereStringBuilder = new StringBuilder();
        // content_id and page together are UNIQUE in the schema, so this selects at most one row;
        // moveToFirst below leaves the result null when the page has no index entry.
        whereStringBuilder.append("content_id = ").append(book.getId());
        whereStringBuilder.append(" AND ");
        whereStringBuilder.append("page = ").append(page);

        Cursor c =  db.query("book_index_list", null, whereStringBuilder.toString(), null, null, null, null);

        int _id_index = c.getColumnIndex("_id");
        int content_id_index = c.getColumnIndex("content_id");
        int page_index = c.getColumnIndex("page");

        BookIndex indexList = null;
        if (c.moveToFirst()) {
            long _id = c.getLong(_id_index);
            int content_id2 = c.getInt(content_id_index);
            int index_page = c.getInt(page_index);

            indexList = BookIndex.builder()
                    .id(_id)
                    .contentId(content_id2)
                    .page(index_page)
                    .build();
        }

        c.close();

        return indexList;
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("book_index_list", null, null);
    }

    public static boolean deletePages(SQLiteDatabase db, List<BookIndex> book_index_list) {
        if (db == null) {
            return false;
        }
        if (book_index_list == null) {
            return false;
        }
        if (book_index_list.isEmpty()) {
            return false;
        }

        // Build "_id = x OR _id = y ..." from the entries already stored
        boolean is_first = true;
        // Entries that are still new have no row id and are skipped; with ids 5, a new entry and
        // 9, the clause becomes "_id = 5 OR _id = 9".
        StringBuilder where = new StringBuilder();
        for (BookIndex index_list : book_index_list) {
            if (index_list.isNew()) {
                continue;
            }

            if (!is_first) {
                where.append(" OR ");
            }

            where.append("_id = " + index_list.getId());

            is_first = false;
        }

        // is_first still being true means every entry was new, so false is returned instead of
        // calling delete with an empty WHERE, which would remove every row in the table.
        if (is_first) {
            return false;
        }
        int effect_row_count = db.delete("book_index_list", where.toString(), null);
        // Returns true when at least one listed row was removed, even if others were already gone.
        return effect_row_count > 0;
    }

    public static boolean insert(SQLiteDatabase db, BookIndex book_index_list) {
        if (db == null) {
            return false;
        }
        if (!book_index_list.isNew()) {
            throw new IllegalArgumentException();
        }

        // db.insert returns -1 on failure, so the id is set only on success, and the result is
        // read from isNew afterwards.
        long row_id = db.insert("book_index_list", null, book_index_list.toContentValues());
        if (row_id != -1) {
            book_index_list.setId(row_id);
        }

        return !book_index_list.isNew();
    }

    public static boolean deleteByContentIds(SQLiteDatabase db, int[] content_ids) {
        if (db == null) {
            return false;
        }

        boolean result = false;

        if (content_ids.length == 0) {
            return result;
        }
        // Joins the ids with OR, adding the separator after every id except the last: {3, 7} gives
        // "content_id = 3 OR content_id = 7".
        String sql = "";
        for (int i = 0; i < content_ids.length; i++) {
            sql += "content_id = " + String.valueOf(content_ids[i]);
            if (i + 1 != content_ids.length) {
                sql += " OR ";
            }
        }
        int affect_record_count = db.delete("book_index_list",
                sql,
                null);

        // Any deleted row counts as success; false also covers content ids that had no pages.
        if (affect_record_count != 0) {
            result = true;
        }

        return result;
    }

    public static boolean deletePage(SQLiteDatabase db, BookIndex book_index_list) {
        if (db == null) {
            return false;
        }
        if (book_index_list.isNew()) {
            throw new IllegalArgumentException();
        }

        // Returns true only when exactly the one row with this id was removed.
        int affect_record_count = db.delete("book_index_list",
                "_id = ?",
                new String[]{String.valueOf(book_index_list.getId())});
        return affect_record_count == 1;
    }

}
