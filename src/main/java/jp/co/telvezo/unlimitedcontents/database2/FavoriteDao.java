/*
 * Keeps the user's favorite contents in the "favorite" table, where each row maps a favorite id to
 * a content id. findFavorites pairs those rows with the given contents by content id, skips hidden
 * contents, and attaches each content's last read time. Those times come from all book read states
 * fetched through the BookReadStateFacade singleton, not from the db argument, and default to 0.
 * add inserts a favorite stamped with the current time. remove deletes by favorite ids,
 * removeByContent by content id, and clear deletes every row. The order of found favorites follows
 * HashMap iteration.
 */
package jp.co.telvezo.unlimitedcontents.database2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class FavoriteDao {

    /**
     * A null where clause deletes every row. The deleted count is returned, or 0 for a null
     * handle.
     */
    private static int deleteWhere(SQLiteDatabase db, String whereClause) {
        if (db == null) {
            return 0;
        }
        int deletedCount = db.delete("favorite",
                whereClause, null);
        return deletedCount;
    }

    public static ArrayList<Favorite> findFavorites(SQLiteDatabase db,
                                                    ArrayList<AbstractContent> contents) {
        ArrayList<Favorite> favorites = new ArrayList<>();
        // There is no db null check here, but getFavoriteContentIds returns an empty map for a
        // null handle, so the result is then empty.
        if (contents == null || contents.isEmpty()) {
            return favorites;
        }
        Map<Integer, Long> lastReadMap = getLastReadMap();
        Map<Long, Integer> favoriteIds = getFavoriteContentIds(db);
        for (Map.Entry<Long, Integer> entry : favoriteIds.entrySet()) {
            for (AbstractContent content : contents) {
                // Matches on content id and breaks at the first matching content. Two favorite
                // rows for the same content therefore yield two favorites, while duplicate
                // contents in the list yield one.
                if (entry.getValue().compareTo(content.getId()) == 0 && !content.isHidden()) {
                    Long lastReadTime = lastReadMap.get(content.getId());
                    if (lastReadTime == null) {
                        lastReadTime = (long) 0;
                    }
                    Favorite favorite = Favorite.builder()
                            .setId(entry.getKey())
                            .setContent(content)
                            .setLastReadTime(lastReadTime)
                            .build();
                    favorites.add(favorite);
                    break;
                }
            }
        }
        return favorites;
    }

    private static Map<Integer, Long> getLastReadMap() {
        List<BookReadState> allBookReadStates = BookReadStateFacade.getInstance().getAllBookReadStates();
        Map<Integer, Long> lastReadMap = new HashMap<>();
        if (allBookReadStates != null) {
            for (BookReadState state : allBookReadStates) {
                // If two states share a content id, the later one's last read time wins.
                lastReadMap.put(state.getContentId(), state.getLastRead());
            }
        }
        return lastReadMap;
    }

    public static Favorite add(SQLiteDatabase db, AbstractContent content) {
        if (db == null) {
            return null;
        }
        Favorite favorite = Favorite.builder()
                .setContent(content)
                .setLastReadTime(System.currentTimeMillis())
                .build();
        long rowId = db.insert("favorite", null, favorite.toContentValues());
        if (rowId != -1) {
            favorite.setId(rowId);
        }
        return favorite;
    }

    public static boolean clear(SQLiteDatabase db) {
        // Returns true whatever was deleted, including when the handle is null.
        deleteWhere(db, null);
        return true;
    }

    public static boolean remove(SQLiteDatabase db, List<Favorite> favorites) {
        // an empty where clause would delete every row
        if (db == null || favorites == null || favorites.isEmpty()) {
            return false;
        }
        StringBuilder whereBuilder = new StringBuilder();
        boolean first = true;
        for (Favorite favorite : favorites) {
            if (!first) {
                whereBuilder.append(" OR ");
            }
            // Favorites with ids 4 and 9 give "_id = 4 OR _id = 9". The result is true when at
            // least one row was deleted.
            whereBuilder.append("_id = " + favorite.getId());
            first = false;
        }
        String whereCause = whereBuilder.toString();
        int deletedCount = deleteWhere(db, whereCause);
        return deletedCount > 0;
    }

    private static Map<Long, Integer> getFavoriteContentIds(SQLiteDatabase db) {
        Map<Long, Integer> idMap = new HashMap<>();
        if (db == null) {
            return idMap;
        }
        Cursor cursor = db.query("favorite", null, null, null,
                null, null, null);
        int idIndex = cursor.getColumnIndex("_id");
        int contentIdIndex = cursor.getColumnIndex("content_id");
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            int contentId = cursor.getInt(contentIdIndex);
            idMap.put(id, contentId);
        }
        cursor.close();
        return idMap;
    }

    public static boolean isFavorite(SQLiteDatabase db, AbstractContent content) {
        // Loads every favorite row on each call to answer a single content.
        return findFavoriteId(db, content) != null;
    }

    /**
     * Returns the first favorite id whose content id matches, in HashMap order. The result is null
     * for a null handle, a null content, or no match.
     */
    public static Long findFavoriteId(SQLiteDatabase db, AbstractContent content) {
        if (db == null) {
            return null;
        }
        if (content != null) {
            Map<Long, Integer> favoriteMap = getFavoriteContentIds(db);
            for (Map.Entry<Long, Integer> entry: favoriteMap.entrySet()) {
                if (entry.getValue().compareTo(content.getId()) == 0) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    public static boolean removeByContent(SQLiteDatabase db, AbstractContent content) {
        if (db != null) {
            // Removes every row for this content, which must be non-null. The result is true only
            // when exactly one row went, so removing two duplicates returns false.
            String whereCause = "content_id = " + content.getId();
            int deletedCount = deleteWhere(db, whereCause);
            return deletedCount == 1;
        } else {
            return false;
        }
    }
}
