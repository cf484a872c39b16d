/*
 * Persists catalog content entries in "contents_list". saveAll and save insert contents that are
 * still unsaved and store the new row id back on the object; contents already saved are updated by
 * that row id. findAll reads every row into a ContentRecord and converts it with toContent,
 * dropping rows that convert to null. deleteContents removes given entries by row id, and
 * deleteAll empties the table. The batch methods work inside a single transaction, so an exception
 * rolls back the whole batch.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentRecord;

import net.sqlcipher.database.SQLiteDatabase;

public class ContentsListDao {

    public static void deleteAll(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete("contents_list", null, null);
    }

    public static void saveAll(SQLiteDatabase db, List<AbstractContent> contents) {
        if (db == null) {
            return;
        }
        // Every ContentValues is built before the transaction begins, in the same order as
        // contents. Index i in the loop below therefore pairs each content with its own values,
        // and a failure while building throws before any write.
        List<ContentValues> contentValuesList = new ArrayList<>();
        for (AbstractContent content : contents) {
            contentValuesList.add(content.toContentValues());
        }

        db.beginTransaction();
        try {
            for (int i = 0; i < contents.size(); i++) {
                AbstractContent content = contents.get(i);
                if (content.isUnsaved()) {
                    long rowId = db.insert("contents_list", null, contentValuesList.get(i));
                    // A failed insert returns -1 instead of throwing, so that content stays
                    // unsaved while the rest of the batch still commits.
                    if (rowId != -1) {
                        content.setRowId(rowId);
                    }
                } else {
                    // The update matches by the stored row id. If no row has that id nothing
                    // changes, and this is not reported.
                    db.update("contents_list", contentValuesList.get(i),
                            "_id = " + content.getRowId(),
                            null);
                }
            }
            // This is reached only when no statement threw. endTransaction in finally then
            // commits, and otherwise rolls back every insert and update in the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same insert-or-update rule as saveAll, for one content and without a transaction.
     */
    public static void save(SQLiteDatabase db, AbstractContent content) {
        if (db == null) {
            return;
        }
        if (content.isUnsaved()) {
            long rowId = db.insert("contents_list", null, content.toContentValues());
            if (rowId != -1) {
                content.setRowId(rowId);
            }
        } else {
            // update
            db.update("contents_list", content.toContentValues(),
                    "_id = " + content.getRowId(), null);
        }
    }

    public static ArrayList<AbstractContent> findAll(SQLiteDatabase db) {
        ArrayList<AbstractContent> contents = new ArrayList<>();
        if (db == null) {
            return contents;
        }
        Cursor cursor = db.query("contents_list", null, null, null,
                null, null, null);
        // The local names follow their own scheme: contentId holds the _id column index, fed to
        // the builder's id, and appId holds the content_id index, fed to contentId.
        int contentId = cursor.getColumnIndex("_id");
        int appId = cursor.getColumnIndex("content_id");
        int name = cursor.getColumnIndex("content_name");
        int report = cursor.getColumnIndex("report");
        int contentCategoryId = cursor.getColumnIndex("content_category");
        int contentCategoryName = cursor.getColumnIndex("category_name");
        int contentCategoryTabName = cursor.getColumnIndex("tab_name");
        int recommend = cursor.getColumnIndex("recommend");
        int applyUrl = cursor.getColumnIndex("apply_url");
        int disableInstall = cursor.getColumnIndex("disable_install");
        int disableExecute = cursor.getColumnIndex("disable_execute");
        int hiddenCatalog = cursor.getColumnIndex("hidden_catalog");
        int hiddenCatalogMessage = cursor.getColumnIndex("hidden_catalog_message");
        int consentAgreement = cursor.getColumnIndex("consent_agreement");
        int contentVersion = cursor.getColumnIndex("content_version");
        int downloadUrl = cursor.getColumnIndex("download_url");
        int uriScheme = cursor.getColumnIndex("uri_scheme");
        int uriSchemeKey = cursor.getColumnIndex("uri_scheme_key");
        int docsContentId = cursor.getColumnIndex("docs_content_id");
        int updatedAt = cursor.getColumnIndex("updated_at");
        int contentCode = cursor.getColumnIndex("content_code");
        int providerName = cursor.getColumnIndex("provider_name");
        int agreement = cursor.getColumnIndex("agreement");
        int gameMainUrl = cursor.getColumnIndex("game_main_url");
        int gameScreenShotUrl = cursor.getColumnIndex("game_sc_url");
        int gameScreenShotCount = cursor.getColumnIndex("game_sc_count");
        int gameOrientation = cursor.getColumnIndex("game_orientation");

        while (cursor.moveToNext()) {

            long _contentId = cursor.getLong(contentId);
            int _appId = cursor.getInt(appId);
            String _name = cursor.getString(name);
            String _report = cursor.getString(report);
            int _contentCategoryId = cursor.getInt(contentCategoryId);
            String _contentCategoryName = cursor.getString(contentCategoryName);
            String _contentCategoryTabName = cursor.getString(contentCategoryTabName);
            int _recommend = cursor.getInt(recommend);
            String _applyUrl = cursor.getString(applyUrl);
            int _disableInstall = cursor.getInt(disableInstall);
            int _disableExecute = cursor.getInt(disableExecute);
            int _hiddenCatalog = cursor.getInt(hiddenCatalog);
            String _hiddenCatalogMessage = cursor.getString(hiddenCatalogMessage);
            String _consentAgreement = cursor.getString(consentAgreement);
            String _contentVersion = cursor.getString(contentVersion);
            String _downloadUrl = cursor.getString(downloadUrl);
            String _uriScheme = cursor.getString(uriScheme);
            String _uriSchemeKey = cursor.getString(uriSchemeKey);
            int _docsContentId = cursor.getInt(docsContentId);
            // updated_at is read as a long and turned into a Date, which treats it as milliseconds
            // since the epoch.
            long _updatedAt = cursor.getLong(updatedAt);
            String _contentCode = cursor.getString(contentCode);
            String _providerName = cursor.getString(providerName);
            // Agreement is true only for a stored value of exactly 1; a value of 2 reads as false.
            boolean _agreement = cursor.getInt(agreement) == 1;
            String _gameMainUrl = cursor.getString(gameMainUrl);
            String _gameScreenShotUrl = cursor.getString(gameScreenShotUrl);
            int _gameScreenShotCount = cursor.getInt(gameScreenShotCount);
            String _gameOrientation = cursor.getString(gameOrientation);

            ContentRecord contentRecord = ContentRecord.builder()
                    .id(_contentId)
                    .contentId(_appId)
                    .contentName(_name)
                    .report(_report)
                    .contentCategory(_contentCategoryId)
                    .categoryName(_contentCategoryName)
                    .tabName(_contentCategoryTabName)
                    .recommend(_recommend)
                    .applyUrl(_applyUrl)
                    .disableInstall(_disableInstall)
                    .disableExecute(_disableExecute)
                    .hiddenCatalog(_hiddenCatalog)
                    .hiddenCatalogMessage(_hiddenCatalogMessage)
                    .consentAgreement(_consentAgreement)
                    .contentVersion(_contentVersion)
                    .downloadUrl(_downloadUrl)
                    .uriScheme(_uriScheme)
                    .uriSchemeKey(_uriSchemeKey)
                    .docsContentId(_docsContentId)
                    .updatedAt(new Date(_updatedAt))
                    .contentCode(_contentCode)
                    .providerName(_providerName)
                    .gameMainUrl(_gameMainUrl)
                    .gameScreenShotUrl(_gameScreenShotUrl)
                    .gameScreenShotCount(_gameScreenShotCount)
                    .gameOrientation(_gameOrientation)
                    .agreement(_agreement)
                    .build();

            // Rows for which toContent returns null are skipped without notice, so the result can
            // be shorter than the table.
            AbstractContent content = contentRecord.toContent();

            if (content != null) {
                contents.add(content);
            }
        }
        cursor.close();

        return contents;
    }

    public static void deleteContents(SQLiteDatabase db, List<AbstractContent> contents) {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            // Each content is deleted by its row id within the transaction. The log line reports
            // the content id, not the row id.
            for (AbstractContent content : contents) {
                db.delete("contents_list", "_id = "
                        + content.getRowId(), null);
                AppLog.debug("delete content: " + content.getId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
