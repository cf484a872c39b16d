/*
 * Keeps a per-content launch counter in the "launch_time" table. queryTimes maps the rows matching
 * an optional where clause into LaunchTime objects and backs both queryAll and findByContent.
 * recordLaunch uses findByContent to choose between inserting a first row with count 1 and
 * incrementing the row already there. A null database yields an empty list, false or no action.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.LaunchTime;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class LaunchTimeStore {

    private static final String tableName = "LaunchTimeTable";

    /**
     * A null whereClause selects every row; callers build the clause themselves.
     */
    private static List<LaunchTime> queryTimes(SQLiteDatabase db, String whereClause) {
        List<LaunchTime> contentList = new ArrayList<>();

        if (db == null) {
            return contentList;
        }

        Cursor cursor = db.query("launch_time", null, whereClause, null, null, null, null);
        int ID_ID = cursor.getColumnIndex("_id");
        int ID_CONTENT_ID = cursor.getColumnIndex("content_id");
        int ID_COUNT = cursor.getColumnIndex("count");

        while (cursor.moveToNext()) {
            contentList.add(LaunchTime.builder()
                            .setId(cursor.getLong(ID_ID))
                            .setContentId(cursor.getInt(ID_CONTENT_ID))
                            .setCount(cursor.getLong(ID_COUNT))
                            .build()
            );
        }
        cursor.close();

        return contentList;
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("launch_time", null, null);
    }

    public static boolean recordLaunch(SQLiteDatabase db, AbstractContent launchContent) {
        if (db == null) {
            return false;
        }

        // The lookup decides whether this launch starts a new counter or adds to an existing one.
        LaunchTime timeInfo = findByContent(db, launchContent);

        if (timeInfo == null) {
            timeInfo = LaunchTime.builder()
                    .setContentId(launchContent.getId())
                    .setCount(1L)
                    .build();
            long id = db.insert("launch_time", null, timeInfo.toContentValues());
            if (id != -1) {
                timeInfo.setId(id);
                // The new row id is stored back in the object, and true is returned only when
                // insert gave one.
                return true;
            }
            return false;
        } else {
            timeInfo.increment();
            // The row is matched by its own _id, so true means exactly one row was changed.
            int count = db.update("launch_time", timeInfo.toContentValues(), "_id = ?", new String[]{String.valueOf(timeInfo.getId())});
            return count == 1;
        }
    }

    public static List<LaunchTime> queryAll(SQLiteDatabase db) {
        return queryTimes(db, null);
    }

    private static LaunchTime findByContent(SQLiteDatabase db, AbstractContent content) {
        List<LaunchTime> list = queryTimes(db, "content_id = " + content.getId());
        // When several rows share the content id, only the first returned is counted.
        return list.isEmpty() ? null : list.get(0);
    }

}
