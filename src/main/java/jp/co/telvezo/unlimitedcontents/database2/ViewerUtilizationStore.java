/*
 * Records viewer sessions, a content code with start and end times, in the "viewer_utilization"
 * table. queryAll reads every row into ViewerUtilization objects. saveOne inserts one row and
 * writes its row id back into the object. deleteList removes given rows by _id in one transaction,
 * and deleteAll empties the table. A null database yields an empty list, null from saveOne, or no
 * action.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;

import net.sqlcipher.database.SQLiteDatabase;

public class ViewerUtilizationStore {

    public static ArrayList<ViewerUtilization> queryAll(SQLiteDatabase db) {
        ArrayList<ViewerUtilization> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query("viewer_utilization", null, null, null, null, null, null);

        final int ID_ROWID = cursor.getColumnIndex("_id");
        final int ID_CONTENT_CODE = cursor.getColumnIndex("content_code");
        final int ID_STIME = cursor.getColumnIndex("stime");
        final int ID_ETIME = cursor.getColumnIndex("etime");

        while (cursor.moveToNext()) {
            list.add(ViewerUtilization.builder()
                    .rowId(cursor.getLong(ID_ROWID))
                    .contentCode(cursor.getString(ID_CONTENT_CODE))
                    .stime(cursor.getLong(ID_STIME))
                    .etime(cursor.getLong(ID_ETIME))
                    .build());
        }
        cursor.close();

        return list;
    }

    /**
     * There is no update path: each call inserts. If the insert fails (-1), the object comes back
     * with its row id unchanged.
     */
    public static ViewerUtilization saveOne(SQLiteDatabase db, ViewerUtilization utilization) {
        if (db == null) {
            return null;
        }
        long id = db.insert("viewer_utilization", null, utilization.toContentValues());
        if (id != -1) {
            utilization.setRowId(id);
        }
        return utilization;
    }

    public static void deleteList(SQLiteDatabase db, List<ViewerUtilization> list) {
        if (db == null) {
            return;
        }
        // All deletes commit together; if one throws, endTransaction in finally rolls back the
        // rest.
        db.beginTransaction();
        try {
            for (ViewerUtilization utilization : list) {
                String[] idst = {String.valueOf(utilization.getRowId())};
                db.delete("viewer_utilization", "_id=?", idst);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("viewer_utilization", null, null);
    }
}
