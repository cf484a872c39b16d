/*
 * Keeps per-content reading progress in "book_read_states", with a delete_flag column used as a
 * soft delete. listStates returns only rows whose flag is not 1, optionally sorted by a
 * caller-named column and limited, while listAll returns every row. save looks up the stored row
 * by content id, including flagged rows, to choose between insert and update. markDeleted flags
 * rows in one transaction, whereas deleteState, deleteStates and deleteAll remove rows outright.
 * Each public method returns null, false or nothing when the database handle is null.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;

import net.sqlcipher.database.SQLiteDatabase;

public class BookReadStateDao {

    private static final String TAG = "BookReadStateTable";

    /**
     * isOrderSet must be non-null because queryStates unboxes it, and isAsc must be non-null
     * whenever ordering is on. column is used only when ordering is on.
     */
    public static List<BookReadState> listStates(SQLiteDatabase db, String limit, Boolean isOrderSet,
                                                 Boolean isAsc, String column) {
        return queryStates(db, limit, isOrderSet, isAsc, column, true);
    }

    private static List<BookReadState> queryStates(SQLiteDatabase db, String limit, Boolean isOrderSet,
                                                   Boolean isAsc, String column, boolean skipDeleted) {
        if (db == null) {
            return null;
        }

        List<BookReadState> states = new ArrayList<>();

        // Under SQL comparison rules a NULL delete_flag also fails "<> 1", so rows with no flag
        // are skipped just like flagged ones. listAll passes false so that no filter is applied.
        String selection = skipDeleted ? "delete_flag <> 1" : null;

        String orderBy = null;
        if (isOrderSet) {
            if (isAsc) {
                orderBy = column + " ASC";
            } else {
                orderBy = column + " DESC";
            }
        }

        // "offset,limit"
        String limitStr = null;
        int offset = 0;
        if (limit != null) {
            // The offset is fixed at 0, so a limit of "20" becomes "0,20": the first 20 rows after
            // sorting. A null limit means no LIMIT clause.
            limitStr = offset + "," + limit;
        }

        Cursor cursor = db.query("book_read_states", null, selection, null,
                null, null, orderBy, limitStr);
        int recordCount = cursor.getCount();
        cursor.moveToFirst();
        int readStateId = cursor.getColumnIndex("_id");
        int contentIdIndex = cursor.getColumnIndex("content_id");
        int progressIndex = cursor.getColumnIndex("progress");
        int lastReadIndex = cursor.getColumnIndex("last_read");
        // delete_flag is not read here, so listed states carry only id, content id, progress and
        // last read time.
        for (int i = 0; i < recordCount; i++) {
            long id = cursor.getLong(readStateId);
            int contentId = cursor.getInt(contentIdIndex);
            int progress = cursor.getInt(progressIndex);
            long lastRead = cursor.getLong(lastReadIndex);

            BookReadState readState = BookReadState.builder()
                    .id(id)
                    .contentId(contentId)
                    .progress(progress)
                    .lastRead(lastRead)
                    .build();
            states.add(readState);

            cursor.moveToNext();
        }
        cursor.close();

        return states;
    }

    /**
     * There is no delete_flag filter, so a soft-deleted row is found too and carries its flag.
     * With several rows for one content id, the one with the lowest progress is returned.
     */
    private static BookReadState findByContentId(SQLiteDatabase db, int contentId) {
        if (db == null) {
            return null;
        }

        Cursor cursor = db.query("book_read_states", null,
                "content_id = " + contentId, null, null, null,
                "progress");

        int readStateIdIndex = cursor.getColumnIndex("_id");
        int contentIdIndex = cursor.getColumnIndex("content_id");
        int progressIndex = cursor.getColumnIndex("progress");
        int lastReadIndex = cursor.getColumnIndex("last_read");
        int deleteFlagIndex = cursor.getColumnIndex("delete_flag");

        boolean deleted = false;
        BookReadState readState = null;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(readStateIdIndex);
            int contentId2 = cursor.getInt(contentIdIndex);
            int progress = cursor.getInt(progressIndex);
            long lastRead = cursor.getLong(lastReadIndex);

            int tempFlag = cursor.getInt(deleteFlagIndex);
            deleted = tempFlag == 1;

            readState = BookReadState.builder()
                    .id(id)
                    .contentId(contentId2)
                    .progress(progress)
                    .lastRead(lastRead)
                    .deleteFlag(deleted)
                    .build();
            break;
        }
        cursor.close();

        return readState;
    }

    public static BookReadState findByBook(SQLiteDatabase db, Book mBook) {
        // The book's id is used as the content id for the lookup.
        return findByContentId(db, mBook.getId());
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("book_read_states", null, null);
    }

    public static boolean deleteStates(SQLiteDatabase db, List<BookReadState> readStates) {
        if (db == null) {
            return false;
        } else {
            // Every state must already be saved; one unsaved entry throws before anything is
            // deleted.
            for (BookReadState readState : readStates) {
                if (readState.isNew()) {
                    throw new IllegalArgumentException();
                }
            }
            // an empty where clause would delete every row
            if (readStates.isEmpty()) {
                return false;
            }
            String where = "";
            // Joins the content ids with OR; states with content ids 3 and 7 give "content_id = 3
            // OR content_id = 7".
            for (int i = 0; i < readStates.size(); i++) {
                where += "content_id = " + String.valueOf(readStates.get(i).getContentId());
                if (i + 1 != readStates.size()) {
                    where += " OR ";
                }
            }
            int result = db.delete("book_read_states", where, null);
            // The result is true only when exactly one row was removed. Deleting two matched rows
            // returns false even though both are gone.
            if (result == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean insert(SQLiteDatabase db, BookReadState readState) {
        if (db == null) {
            return false;
        } else {
            if (!readState.isNew()) {
                throw new IllegalArgumentException();
            }
            long rowId = db.insert("book_read_states", null, readState.toContentValues());
            if (rowId != -1) {
                readState.setId(rowId);
            }
            return !readState.isNew();
        }
    }

    public static List<BookReadState> listAll(SQLiteDatabase db) {
        return queryStates(db, null, false, false, null, false);
    }

    /**
     * Each saved state gets progress 1 and the delete flag set on the object itself, then is
     * written by its row id. Unsaved states are skipped. If any update throws, endTransaction runs
     * without the success mark and every update is rolled back, but the in-memory changes remain.
     */
    public static void markDeleted(SQLiteDatabase db, List<BookReadState> readStates) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (BookReadState state : readStates) {
                if (!state.isNew()) {
                    state.setProgress(1);
                    state.setDeleteFlag(true);
                    db.update("book_read_states", state.toContentValues(),
                            "_id = ?",
                            new String[]{
                                    String.valueOf(state.getId())
                            });
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void save(SQLiteDatabase db, BookReadState readState) {
        if (db == null) {
            return;
        }
        // Like the page table, this matches on content id. A soft-deleted row is therefore reused
        // and overwritten by the new values rather than a second row being inserted.
        BookReadState readState2 = findByContentId(db, readState.getContentId());
        if (readState2 == null) {
            long rowId = db.insert("book_read_states", null, readState.toContentValues());
            if (rowId != -1) {
                readState.setId(rowId);
            }
        } else {
            // update
            AppLog.debug(TAG, "update");
            db.update("book_read_states", readState.toContentValues(),
                    "_id = " + readState2.getId(), null);
        }
    }

    /**
     * Deletes by row id with a bound argument and returns true only when exactly one row went
     * away. An unsaved state throws IllegalArgumentException.
     */
    public static boolean deleteState(SQLiteDatabase db, BookReadState readState) {
        if (db == null) {
            return false;
        } else {
            if (readState.isNew()) {
                throw new IllegalArgumentException();
            }
            int ret = db.delete("book_read_states",
                    "_id = ?",
                    new String[]{
                            String.valueOf(readState.getId())
                    });
            return ret == 1;
        }
    }
}
