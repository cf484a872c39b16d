/*
 * Reads and writes registration records (content code, favorite flag, bookmarks text) in
 * "book_regist_info". listRegistInfo hands the caller's selection and arguments straight to the
 * query and always returns a list, which is empty for a null handle or no matches. save inserts a
 * new record and stores the new row id on it, or updates an existing record by its id using a
 * bound argument.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.BookRegistInfo;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BookRegistInfoDao {

    public static List<BookRegistInfo> listRegistInfo(SQLiteDatabase db, String selection, String[] args) {
        List<BookRegistInfo> bookRegistInfoList = new ArrayList<>();
        if (db == null) {
            return bookRegistInfoList;
        }
        Cursor cursor = db.query("book_regist_info", null, selection, args,
                null, null, null);

        // 検索結果の取得
        int idIndex = cursor.getColumnIndex("_id");
        int contentCodeIndex = cursor.getColumnIndex("content_code");
        int favoriteIndex = cursor.getColumnIndex("favorite");
        int bookmarksIndex = cursor.getColumnIndex("bookmarks");

        // あとはwhileで回して・・・
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            String contentCode = cursor.getString(contentCodeIndex);
            // Any nonzero stored value counts as a favorite.
            boolean favorite = cursor.getInt(favoriteIndex) != 0;
            String bookmarks = cursor.getString(bookmarksIndex);
            BookRegistInfo bookRegistInfo = BookRegistInfo.builder()
                    .id(id)
                    .contentCode(contentCode)
                    .favorite(favorite)
                    .bookmarks(bookmarks)
                    .build();
            bookRegistInfoList.add(bookRegistInfo);
        }

        // かたづけ
        cursor.close();

        return bookRegistInfoList;
    }

    public static void save(SQLiteDatabase db, BookRegistInfo bookRegistInfo) {

        if (db == null) {
            return;
        }
        if (bookRegistInfo.isNew()) {
            // If the insert fails the record keeps no id, so it stays new and the next save will
            // try another insert.
            long rowId = db.insert("book_regist_info", null, bookRegistInfo.toContentValues());
            if (rowId != -1) {
                bookRegistInfo.setId(rowId);
            }
        } else {
            // update
            String whereCause = "_id=?";
            // A saved record must have a non-null id, since its string form is bound as the update
            // argument.
            String args[] = {bookRegistInfo.getId().toString()};
            db.update("book_regist_info", bookRegistInfo.toContentValues(),
                    whereCause, args);
        }
    }
}
