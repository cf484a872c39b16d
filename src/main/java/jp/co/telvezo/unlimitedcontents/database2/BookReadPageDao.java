/*
 * Stores and reads per-content page-reading records in the "book_read_page" table of an SQLCipher
 * database. A lookup by content id returns at most one row, the one with the lowest read_count.
 * save uses that lookup to choose between inserting a new row and overwriting the matched row. Two
 * methods turn the table into content id to read count maps: one over all rows, one over rows with
 * a positive count. resetReadCounts zeroes every count and stamps today's date, and findLatestRead
 * scans all rows for the newest last_send_date. Every public method returns null, false or nothing
 * when the database handle is null.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;

import net.sqlcipher.database.SQLiteDatabase;

public class BookReadPageDao {

    private static final String TAG = "BookReadPageTable";

    /**
     * Returns null both for a null handle and when no row has this content id, so callers cannot
     * tell the two apart.
     */
    public static BookReadPage findByContentId(SQLiteDatabase db, int contentId) {
        if (db == null) {
            return null;
        }
        return queryByContentId(db, contentId);
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // A null where clause removes every row of the table; the deleted-row count from delete is
        // discarded.
        db.delete("book_read_page", null, null);
    }

    public static boolean insert(SQLiteDatabase db, BookReadPage readPage) {
        if (db == null) {
            return false;
        }
        // Only a record that isNew may be inserted; passing an already saved record throws
        // IllegalArgumentException instead of writing a second row for it.
        if (!readPage.isNew()) {
            throw  new IllegalArgumentException();
        }
        // insert returns -1 on failure, and the id is assigned only on success, so the result read
        // back from isNew() reports whether the row was written.
        long rowId = db.insert("book_read_page", null, readPage.toContentValues());
        if (rowId != -1) {
            readPage.setId(rowId);
        }
        return !readPage.isNew();
    }

    public static Map<Integer, Integer> getReadCounts(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        Map<Integer, Integer> readCountsMap = new HashMap<>();
        // Reads the whole table with no filter or ordering. Content ids become map keys, so if two
        // rows share a content id the later row wins: rows (5, 2) then (5, 3) give {5=3}.
        Cursor cursor = db.query("book_read_page", null, null, null, null, null,
                null, null);
        int recordCount = cursor.getCount();
        // moveToFirst places the cursor on row 0 before the count-driven loop reads it. With an
        // empty table recordCount is 0, the loop never runs, and an empty map comes back rather
        // than null.
        cursor.moveToFirst();
        int contentIdIndex = cursor.getColumnIndex("content_id");
        int readCountIndex = cursor.getColumnIndex("read_count");
        for (int i = 0; i < recordCount; i++) {
            int contentId = cursor.getInt(contentIdIndex);
            int readCount = cursor.getInt(readCountIndex);
            readCountsMap.put(contentId, readCount);
            cursor.moveToNext();
        }
        cursor.close();

        return readCountsMap;
    }

    private static BookReadPage queryByContentId(SQLiteDatabase db, int contentId) {
        if (db == null) {
            return null;
        }
        // The content id is an int concatenated into the selection. Ordering by read_count uses
        // SQLite's default ascending order, so among rows sharing a content id the lowest count
        // comes first.
        Cursor cursor = db.query("book_read_page", null,
                "content_id = " + contentId, null, null, null,
                "read_count");

        int readPageId = cursor.getColumnIndex("_id");
        int contentIdIndex = cursor.getColumnIndex("content_id");
        int pageFlagsIndex = cursor.getColumnIndex("page_flags");
        int lastSendDateIndex = cursor.getColumnIndex("last_send_date");
        int readCountIndex = cursor.getColumnIndex("read_count");

        BookReadPage readPage = null;
        // moveToNext from the initial before-first position lands on the first row. The break
        // after building means only that row is read, and an empty result leaves readPage null.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(readPageId);
            int contentId2 = cursor.getInt(contentIdIndex);
            String pageFlags = cursor.getString(pageFlagsIndex);
            String lastSendDate = cursor.getString(lastSendDateIndex);
            int readCount = cursor.getInt(readCountIndex);

            readPage = BookReadPage.builder()
                    .id(id)
                    .contentId(contentId2)
                    .pageFlags(pageFlags)
                    .lastSendDate(lastSendDate)
                    .readCount(readCount)
                    .build();
            break;
        }
        cursor.close();

        return readPage;
    }

    public static void save(SQLiteDatabase db, BookReadPage readPage) {
        if (db == null) {
            return;
        }
        // The existing row is found by content id, not by readPage's own id, so a fresh record
        // whose content id is already stored overwrites that row instead of adding a new one.
        BookReadPage readPage2 = queryByContentId(db, readPage.getContentId());
        if (readPage2 == null) {
            // Only this insert branch assigns an id to readPage. The update branch leaves
            // readPage's id as it was, and the update count is ignored.
            long rowId = db.insert("book_read_page", null, readPage.toContentValues());
            if (rowId != -1) {
                readPage.setId(rowId);
            }
        } else {
            // update
            AppLog.debug(TAG, "update");
            db.update("book_read_page", readPage.toContentValues(),
                    "_id = " + readPage2.getId(), null);
        }
    }

    public static Map<Integer, Integer> getReadCountsPositive(SQLiteDatabase db) {

        if (db == null) {
            return null;
        }

        Map<Integer, Integer> readCountsMap = new HashMap<>();
        // The read_count > 0 filter drops rows whose count is zero, such as those zeroed by
        // resetReadCounts. Otherwise the loop and the last-row-wins rule match getReadCounts.
        Cursor cursor = db.query("book_read_page", null,
                "read_count > 0",
                null, null, null, null, null);
        int recordCount = cursor.getCount();
        cursor.moveToFirst();
        int contentIdIndex = cursor.getColumnIndex("content_id");
        int readCountIndex = cursor.getColumnIndex("read_count");
        for (int i = 0; i < recordCount; i++) {
            int contentId = cursor.getInt(contentIdIndex);
            int readCount = cursor.getInt(readCountIndex);
            readCountsMap.put(contentId, readCount);
            cursor.moveToNext();
        }
        cursor.close();

        return readCountsMap;
    }

    public static void resetReadCounts(SQLiteDatabase db) {
        String sql = "";
        if (db == null) {
            return;
        }
        // The pattern gives a ten-character year-month-day string in the device's default time
        // zone, the same format findLatestRead parses back.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE);
        Date now = new Date();
        String today = formatter.format(now);

        // The statement has no WHERE clause, so every row gets read_count 0 and the same
        // last_send_date.
        sql += "UPDATE book_read_page SET read_count = 0, last_send_date = '" + today + "'";

        // An SQLException is only logged, so the caller gets no signal that the reset failed.
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            AppLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Takes the first row as the initial candidate. Each later row replaces it only when its date
     * is strictly later, so ties keep the earlier row. With dates D, D+2 and D+1, the second row
     * wins. Dates compare at day granularity, and an empty table returns null.
     */
    public static BookReadPage findLatestRead(SQLiteDatabase db) {

        if (db == null) {
            return null;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE);
            Date now = new Date();
            String today = formatter.format(now);
            Cursor cursor = db.query("book_read_page", null, null, null, null, null, null);
            cursor.moveToFirst();
            int recordCount = cursor.getCount();

            int readPageId = cursor.getColumnIndex("_id");
            int contentIdIndex = cursor.getColumnIndex("content_id");
            int pageFlagsIndex = cursor.getColumnIndex("page_flags");
            int lastSendDateIndex = cursor.getColumnIndex("last_send_date");
            int readCountIndex = cursor.getColumnIndex("read_count");

            BookReadPage readPage = null;
            for (int i = 0; i < recordCount; i++) {
                long id = cursor.getLong(readPageId);
                int contentId = cursor.getInt(contentIdIndex);
                String pageFlags = cursor.getString(pageFlagsIndex);
                String lastSendDate = cursor.getString(lastSendDateIndex);
                int readCount = cursor.getInt(readCountIndex);
                if (i == 0) {
                    readPage = BookReadPage.builder()
                            .id(id)
                            .contentId(contentId)
                            .pageFlags(pageFlags)
                            .lastSendDate(lastSendDate)
                            .readCount(readCount)
                            .build();
                } else {
                    try {
                        // Both dates are parsed on every step. A ParseException on either one only
                        // logs a warning and skips that row. If the current candidate's own date
                        // cannot be parsed, no later row can replace it.
                        Date latestRead = formatter.parse(lastSendDate);
                        Date readPageRead = formatter.parse(readPage.getLastSendDate());
                        if (latestRead.after(readPageRead)) {
                            readPage = BookReadPage.builder()
                                    .id(id)
                                    .contentId(contentId)
                                    .pageFlags(pageFlags)
                                    .lastSendDate(lastSendDate)
                                    .readCount(readCount)
                                    .build();
                        }
                    } catch (ParseException e) {
                        Log.w(TAG, e.getMessage());
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();

            return readPage;
        }
    }
}
