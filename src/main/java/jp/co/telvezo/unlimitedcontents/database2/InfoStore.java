/*
 * Reads, writes and deletes Info records in the "info" table of an SQLCipher database. queryAll
 * turns each row into an Info through its builder. saveAll inserts records whose isNew() is true
 * and updates the rest by _id, writing new row ids back into the objects. saveAll and deleteAll
 * each run in one transaction, so their statements commit together or not at all. A null database
 * makes every method a no-op, and queryAll then returns an empty list.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.model.InfoType;

import net.sqlcipher.database.SQLiteDatabase;

public class InfoStore {

    /**
     * Used here only as the log tag; the SQL calls name the "info" table directly.
     */
    private static final String tableName = "InfoTable";

    public static ArrayList<Info> queryAll(SQLiteDatabase db) {
        ArrayList<Info> infoList = new ArrayList<>();
        if (db == null) {
            return infoList;
        }
        // With no projection, selection or order, every column of every row comes back in the
        // database's own order.
        Cursor cursor = db.query("info", null, null, null, null, null, null);

        final int ID_ID = cursor.getColumnIndex("_id");
        final int ID_DATE = cursor.getColumnIndex("date");
        final int ID_DETAILTEXT = cursor.getColumnIndex("detailtext");
        final int ID_IDONSERVER = cursor.getColumnIndex("idOnServer");
        final int ID_TITLE = cursor.getColumnIndex("title");
        final int ID_TYPE = cursor.getColumnIndex("type");
        final int ID_NEWINFO = cursor.getColumnIndex("newInfo");
        // getColumnIndex gives -1 for a missing column, so a table without "force" still reads and
        // every record gets force false.
        final int ID_FORCE = cursor.getColumnIndex("force");

        while (cursor.moveToNext()) {
            // newInfo is true when the stored value is 0, and type is mapped from its stored
            // string through InfoType.fromValue.
            infoList.add(Info.builder()
                    .setId(cursor.getLong(ID_ID))
                    .setDate(cursor.getString(ID_DATE))
                    .setDetailText(cursor.getString(ID_DETAILTEXT))
                    .setIdOnServer(cursor.getLong(ID_IDONSERVER))
                    .setTitle(cursor.getString(ID_TITLE))
                    .setType(InfoType.fromValue(cursor.getString(ID_TYPE)))
                    .setNewInfo(cursor.getInt(ID_NEWINFO) == 0)
                    .setForce(ID_FORCE != -1 ? cursor.getInt(ID_FORCE) == 1 : false)
                    .build());
        }
        cursor.close();

        return infoList;
    }


    public static void saveAll(SQLiteDatabase db, List<Info> infoList) {
        final long startTime = System.currentTimeMillis();
        if (db == null) {
            return;
        }
        // Built before the transaction and index-aligned with infoList; only the insert branch
        // reads from this list.
        List<ContentValues> contentValues = new ArrayList<>();
        for (Info contentInfo : infoList) {
            contentValues.add(contentInfo.toContentValues());
        }
        long id;
        db.beginTransaction();
        try {
            for (int i = 0; i < infoList.size(); i++) {
                Info contentInfo = infoList.get(i);
                if (contentInfo.isNew()) {
                    id = db.insert("info", null, contentValues.get(i));
                    // insert returns -1 on failure; the record then keeps its unsaved id and the
                    // loop goes on without rolling back.
                    if (id != -1) {
                        contentInfo.setId(id);
                    }
                } else {
                    // The id is embedded in the clause, e.g. id 42 gives "_id = 42".
                    db.update("info", contentInfo.toContentValues(), "_id = " + contentInfo.getId(), null);
                }
            }
            // Commit happens only if every statement ran; an exception skips this, and
            // endTransaction in finally rolls all of them back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteAll(SQLiteDatabase db, List<Info> infoList) {
        if (db == null) {
            return;
        }
        // Returns after a debug log without opening a transaction.
        if (infoList.isEmpty()) {
            AppLog.debug(tableName, "infoList.isEmpty()");
            return;
        }

        db.beginTransaction();
        try {
            for (Info contentInfo : infoList) {
                db.delete("info", "_id = " + contentInfo.getId(), null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
