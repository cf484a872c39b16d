/*
 * Reads and writes the banner_infos table, one row per content, converting between cursor rows and
 * the BannerInfo model. When the database is null, each method returns null, nothing or false
 * instead of touching it. insert and update check the model's isNew state first and throw
 * IllegalArgumentException when it does not fit the operation.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.model.Topic;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BannerInfoTable {
    private static final String LOG_TAG = "BannerInfoTable";

    public static BannerInfo fetchByTopic(SQLiteDatabase db, Topic topic) {
        if (db == null) {
            return null;
        }

        // The topic's id is matched against content_id; updated_at holds epoch milliseconds that
        // are turned back into a Date below, and type holds a numeric code resolved through
        // BannerType.fromCode.
        Cursor c = db.query("banner_infos", null, "content_id = ?", new String[]{String.valueOf(topic.getId())}, null, null, null);

        if (c.getCount() > 1) {
            AppLog.warn(LOG_TAG, "fetch: c.getCount() > 1");
        }

        int _id_index = c.getColumnIndex("_id");
        int content_id_index = c.getColumnIndex("content_id");
        int url_index = c.getColumnIndex("url");
        int type_index = c.getColumnIndex("type");
        int updated_at_index = c.getColumnIndex("updated_at");

        BannerInfo info = null;
        // Only the first matching row is used
        if (c.moveToNext()) {
            info = BannerInfo.builder()
                    .rowId(c.getLong(_id_index))
                    .contentId(c.getInt(content_id_index))
                    .url(c.getString(url_index))
                    .type(BannerType.fromCode(c.getInt(type_index)))
                    .updatedAt(new Date(c.getLong(updated_at_index)))
                    .build();
        }

        c.close();

        return info;
    }

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("banner_infos", null, null);
    }

    public static boolean insert(SQLiteDatabase db, BannerInfo info) {
        AppLog.debug(LOG_TAG, "insert IN");
        if (db == null) {
            return false;
        }
        if (!info.isNew()) {
            throw new IllegalArgumentException();
        }

        // db.insert returns -1 on failure, so the row id is stored on the model only on success,
        // and the boolean returned is read back from the model's isNew state afterwards.
        long row_id = db.insert("banner_infos", null, info.toContentValues());
        if (row_id != -1) {
            info.setRowId(row_id);
        }

        AppLog.debug(LOG_TAG, "insert OUT");
        return !info.isNew();
    }

    public static boolean update(SQLiteDatabase db, BannerInfo info) {
        if (db == null) {
            return false;
        }
        if (info.isNew()) {
            throw new IllegalArgumentException();
        }

        // Rows are matched by _id, so success means exactly one row changed; zero, as for a row
        // deleted in the meantime, returns false.
        int affect_record_count = db.update("banner_infos",
                info.toContentValues(),
                "_id = ?",
                new String[]{String.valueOf(info.getRowId())});

        return affect_record_count == 1;
    }

}
