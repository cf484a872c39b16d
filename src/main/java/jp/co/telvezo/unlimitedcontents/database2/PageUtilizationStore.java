/*
 * Stores per-page usage records in the "page_utilization" table and reads them back. queryPages
 * maps rows matching a caller-supplied where clause and arguments into PageUtilization objects,
 * turning the stored marker -1 into null for optional numeric fields. saveAll inserts new records
 * and updates existing ones by _id in one transaction and returns the same list with new ids
 * filled in. deleteList removes given records by _id in one transaction, and deleteAll empties the
 * table. A null database makes each method do nothing.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.PageUtilization;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class PageUtilizationStore {

    private static final String tableName = "PageUtilization";

    /**
     * where and args go straight to the query: each ? in where takes the next element of args, and
     * null for both returns the whole table.
     */
    public static ArrayList<PageUtilization> queryPages(SQLiteDatabase db, String where, String[] args) {
        ArrayList<PageUtilization> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query("page_utilization", null, where, args, null, null, null);

        final int ID_ID = cursor.getColumnIndex("_id");
        final int ID_YMD = cursor.getColumnIndex("ymd");
        final int ID_CONTENT_CODE = cursor.getColumnIndex("content_code");
        final int ID_PAGE_NO = cursor.getColumnIndex("page_no");
        final int ID_VIEWS = cursor.getColumnIndex("views");
        final int ID_TIMES = cursor.getColumnIndex("times");
        final int ID_X_POSITION = cursor.getColumnIndex("x");
        final int ID_Y_POSITION = cursor.getColumnIndex("y");
        final int ID_ZOOM = cursor.getColumnIndex("zoom");
        final int ID_RESOLUTION = cursor.getColumnIndex("resolution");
        final int ID_SEARCH_WORDS = cursor.getColumnIndex("search_words");
        final int ID_FAVORITE = cursor.getColumnIndex("favorite");
        final int ID_BOOKMARK = cursor.getColumnIndex("bookmark");

        // For views, times, x, y, zoom, resolution, favorite and bookmark a stored -1 is read back
        // as null, e.g. zoom -1 gives null while zoom 0 stays 0; id, ymd and pageNo are copied as
        // read.
        while (cursor.moveToNext()) {
            list.add(PageUtilization.builder()
                    .id(cursor.getLong(ID_ID))
                    .ymd(cursor.getLong(ID_YMD))
                    .contentCode(cursor.getString(ID_CONTENT_CODE))
                    .pageNo(cursor.getInt(ID_PAGE_NO))
                    .views(cursor.getInt(ID_VIEWS) != -1 ? cursor.getInt(ID_VIEWS) : null)
                    .times(cursor.getLong(ID_TIMES) != -1 ? cursor.getLong(ID_TIMES) : null)
                    .positionX(cursor.getInt(ID_X_POSITION) != -1 ? cursor.getInt(ID_X_POSITION) : null)
                    .positionY(cursor.getInt(ID_Y_POSITION) != -1 ? cursor.getInt(ID_Y_POSITION) : null)
                    .zoom(cursor.getInt(ID_ZOOM) != -1 ? cursor.getInt(ID_ZOOM) : null)
                    .resolution(cursor.getInt(ID_RESOLUTION) != -1 ? cursor.getInt(ID_RESOLUTION) : null)
                    .searchWord(cursor.getString(ID_SEARCH_WORDS))
                    .favorite(cursor.getInt(ID_FAVORITE) != -1 ? cursor.getInt(ID_FAVORITE) : null)
                    .bookmark(cursor.getInt(ID_BOOKMARK) != -1 ? cursor.getInt(ID_BOOKMARK) : null)
                    .build());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the list it was given; with a null database nothing is saved and ids stay unset.
     */
    public static ArrayList<PageUtilization> saveAll(SQLiteDatabase db, ArrayList<PageUtilization> list) {
        if (db == null) {
            return list;
        }
        db.beginTransaction();
        try {
            for (PageUtilization utilization : list) {
                if (utilization.isNew()) {
                    long id = db.insert("page_utilization", null, utilization.toContentValues());
                    // A failed insert (-1) leaves the id unset and does not roll back the other
                    // rows.
                    if (id != -1) {
                        utilization.setId(id);
                    }
                } else {
                    // Records taking this branch must have a non-null id, since toString is called
                    // on it.
                    String[] idst = {utilization.getId().toString()};
                    db.update("page_utilization", utilization.toContentValues(), "_id=?", idst);
                }
            }
            // Commits every insert and update together; an exception skips this and endTransaction
            // rolls them all back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("page_utilization", null, null);
    }

    public static void deleteList(SQLiteDatabase db, List<PageUtilization> list) {
        if (db == null) {
            return;
        }
        // Rows are deleted one at a time by _id, all inside this transaction, so either every
        // delete commits or none does.
        db.beginTransaction();
        try {
            for (PageUtilization utilization : list) {
                String[] idst = {String.valueOf(utilization.getId())};
                db.delete("page_utilization", "_id=?", idst);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
