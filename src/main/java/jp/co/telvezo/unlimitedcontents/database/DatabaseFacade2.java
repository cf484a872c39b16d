package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.telvezo.unlimitedcontents.database2.BannerInfoTable;
import jp.co.telvezo.unlimitedcontents.database2.BookIndexTable;
import jp.co.telvezo.unlimitedcontents.database2.BookInfoTable;
import jp.co.telvezo.unlimitedcontents.database2.BookReadPageDao;
import jp.co.telvezo.unlimitedcontents.database2.BookReadStateDao;
import jp.co.telvezo.unlimitedcontents.database2.BookRegistInfoDao;
import jp.co.telvezo.unlimitedcontents.database2.ContentsListDao;
import jp.co.telvezo.unlimitedcontents.database2.FavoriteDao;
import jp.co.telvezo.unlimitedcontents.database2.InfoStore;
import jp.co.telvezo.unlimitedcontents.database2.LaunchTimeStore;
import jp.co.telvezo.unlimitedcontents.database2.PageUtilizationStore;
import jp.co.telvezo.unlimitedcontents.database2.ViewerUtilizationStore;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.BookRegistInfo;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.model.LaunchTime;
import jp.co.telvezo.unlimitedcontents.model.PageUtilization;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Synchronized singleton access to the encrypted content database.
 */
public class DatabaseFacade2 {

    // Debugging tag
    private static final String TAG = "UnlimitedContentsDatabaseFacade";

    // Prefix of the database password
    private static final String DATABASE_KEY = "YOUR_DATABASE_KEY";

    // Singleton instance
    private static final DatabaseFacade2 INSTANCE = new DatabaseFacade2();

    // Database access
    private SQLiteDatabase database;
    private BaseDatabaseHelper openHelper;

    /**
     * Private so that the only instance is INSTANCE. All access goes through one lock and one
     * database handle.
     */
    private DatabaseFacade2() {
    }

    /**
     * Created eagerly at class load, but the database exists only after init. Every other method
     * passes the field straight to the DAOs without a null check, so calls before init or after
     * close hand them null.
     */
    public static DatabaseFacade2 getInstance() {
        return INSTANCE;
    }

    /**
     * whereArgs is always null, so whereClause must be complete SQL with no ? placeholders. The
     * count of deleted rows is discarded.
     */
    private void deleteRows(String tableName, String whereClause) {
        database.delete(tableName, whereClause, null);
    }

    /**
     * values is inserted verbatim between the parentheses. It is expected to be an already
     * comma-separated list such as the output of joinContentIds.
     */
    private String buildNotInClause(String columnName, String values) {
        String clause = columnName + " NOT IN(";
        clause += values;
        return clause + ")";
    }

    /**
     * Skips hidden entries and separates ids with ", ". Returns "" for an empty list or when all
     * entries are hidden.
     */
    private String joinContentIds(List<AbstractContent> contents) {
        StringBuilder ids = new StringBuilder("");
        boolean first = true;
        for (AbstractContent content : contents) {
            if (content.isHidden()) {
                continue;
            }
            if (!first) {
                ids.append(", ");
            }
            // Cleared after the first kept id, so hidden entries at the front never cause a
            // leading separator.
            first = false;
            ids.append(content.getId());
        }
        return ids.toString();
    }

    /**
     * Both fields are nulled so that the next init opens a fresh helper and database. Calling
     * close twice is harmless.
     */
    synchronized void close(){
        if(database != null){
            database.close();
            database = null;
        }
        if(openHelper != null){
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * Opens the helper and database only when either is missing. While both are open, later calls
     * do nothing and ignore the given context. The passphrase is the fixed prefix followed by the
     * per-context key from DatabaseKeyProvider, so the same key must be returned on every launch
     * or the existing file cannot be opened.
     */
    synchronized void init(Context context){
        AppLog.log(TAG, "init IN");
        if (openHelper == null || database == null) {
            openHelper = new UnlimitedContentsDbHelper(context);
            database = openHelper.getWritableDatabase(DATABASE_KEY + DatabaseKeyProvider.getDatabaseKey(context));
            // Logged only when an open actually happened; a no-op call logs just "init IN".
            AppLog.log(TAG, "init OUT");
        }
    }

    /**
     * Record the time when we last launched this content entry.
     *
     * @param content Content entry to record.
     */
    synchronized boolean recordLaunch(final AbstractContent content) {
        return LaunchTimeStore.recordLaunch(database, content);
    }

    /**
     * Remove this content entry from the favorites.
     */
    synchronized boolean removeContent(final AbstractContent content) {
        return FavoriteDao.removeByContent(database, content);
    }

    /**
     * Get the contentList data from the database.
     */
    synchronized ArrayList<AbstractContent> getContentsList() {
        AppLog.log(TAG, "getContentsList");
        return ContentsListDao.findAll(database);
    }

    /**
     * Save the contentList data to the database
     */
    synchronized void insertOrUpdateForContentsList(final List<AbstractContent> contentsList) {
        AppLog.log(TAG, "insertOrUpdateForContentsList");
        ContentsListDao.saveAll(database, contentsList);
    }

    /**
     * Save a single contentList entry to the database.
     */
    synchronized void insertOrUpdateForContent(final AbstractContent content) {
        AppLog.log(TAG, "insertOrUpdateForContentsList");
        ContentsListDao.save(database, content);
    }

    /**
     * Delete the specified contentList data from the database.
     */
    synchronized void deleteForContentsList(final List<AbstractContent> contentsListd) {
        AppLog.log(TAG, "deleteForContentsList");
        ContentsListDao.deleteContents(database, contentsListd);
    }

    /**
     * Delete all of the contentList data from the database.
     */
    synchronized void allDeleteForContentsList() {
        AppLog.log(TAG, "allDeleteForContentsList");
        ContentsListDao.deleteAll(database);
    }

    /**
     * Save "has been read" info.
     */
    synchronized boolean saveRecord(final BookReadPage info) {
        return BookReadPageDao.insert(database, info);
    }

    /**
     * Get the "has been read" info of the given content id.
     */
    synchronized BookReadPage fetchRecord(final int id) {
        return BookReadPageDao.findByContentId(database, id);
    }

    /**
     * Save page utilization entries.
     */
    synchronized ArrayList<PageUtilization> updateItems(final ArrayList<PageUtilization> utilizations) {
        // Returns whatever list PageUtilizationStore.saveAll produces.
        return PageUtilizationStore.saveAll(database, utilizations);
    }

    /**
     * Save "has been read" info (insert or update).
     */
    synchronized void insertOrUpdateRecord(final BookReadPage info) {
        BookReadPageDao.save(database, info);
    }

    /**
     * Query registered book info using the given selection.
     */
    synchronized List<BookRegistInfo> fetchPageInfosByCondition(final String selection, final String[] selectionArgs) {
        // selection is a WHERE clause without the keyword. selectionArgs fill its ? placeholders
        // in order.
        return BookRegistInfoDao.listRegistInfo(database, selection, selectionArgs);
    }

    /**
     * Save registered book info to the database.
     */
    synchronized void insertPageInfo(final BookRegistInfo info) {
        BookRegistInfoDao.save(database, info);
    }

    /**
     * Delegates to FavoriteDao.add and returns the Favorite it produces.
     */
    synchronized Favorite addContentDetail(AbstractContent content) {
        return FavoriteDao.add(database, content);
    }

    /**
     * Remove multiple favorites.
     */
    synchronized boolean removeContentDetails(final List<Favorite> contentDetails) {
        return FavoriteDao.remove(database, contentDetails);
    }

    /**
     * Query content details (favorites) objects from the database.
     */
    synchronized ArrayList<Favorite> queryContentDetails(final ArrayList<AbstractContent> contentsListId) {
        return FavoriteDao.findFavorites(database, contentsListId);
    }

    /**
     * Is this content entry a favorite?
     */
    synchronized boolean hasContent(final AbstractContent content) {
        return FavoriteDao.isFavorite(database, content);
    }

    /**
     * Get the ID of this content entry, for use with favorites.
     */
    synchronized Long getContentId(final AbstractContent content) {
        return FavoriteDao.findFavoriteId(database, content);
    }

    /**
     * Delete everything from the favorites table.
     */
    synchronized boolean clearContentDetails() {
        return FavoriteDao.clear(database);
    }

    /**
     * Save a new read state.
     */
    synchronized boolean saveTopic(final BookReadState topic) {
        return BookReadStateDao.insert(database, topic);
    }

    /**
     * Query all read states from the database.
     */
    synchronized List<BookReadState> fetchAllTopics() {
        return BookReadStateDao.listAll(database);
    }

    /**
     * Query read states from the database, filter using specified conditions.
     */
    synchronized List<BookReadState> queryTopicsFiltered(final String target, final Boolean pickup, final Boolean fin, final String sortOrder) {
        return BookReadStateDao.listStates(database, target, pickup, fin, sortOrder);
    }

    /**
     * Get the read state of the given book.
     */
    synchronized BookReadState fetchTopicForBook(final Book content) {
        return BookReadStateDao.findByBook(database, content);
    }

    /**
     * Delete multiple read states.
     */
    synchronized boolean removeTopics(final List<BookReadState> topics) {
        return BookReadStateDao.deleteStates(database, topics);
    }

    /**
     * Save a read state.
     */
    synchronized void insertOrUpdateTopic(final BookReadState topic) {
        BookReadStateDao.save(database, topic);
    }

    /**
     * Mark multiple read states as deleted.
     */
    synchronized void deleteTopics(final List<BookReadState> topics) {
        BookReadStateDao.markDeleted(database, topics);
    }

    /**
     * Delete all read states from the table.
     */
    synchronized void clearTopics() {
        BookReadStateDao.deleteAll(database);
    }

    /**
     * Delete all bookInfo data.
     */
    synchronized void clearBookInfos() {
        BookInfoTable.deleteAll(database);
    }

    /**
     * Get the bookInfo data of the given book.
     */
    synchronized BookInfo fetchBookInfo(Book bookInfo) {
        return BookInfoTable.fetch(database, bookInfo);
    }

    /**
     * Save bookInfo data.
     */
    synchronized boolean saveBookInfo(final BookInfo bookInfo) {
        return BookInfoTable.insert(database, bookInfo);
    }

    /**
     * Update bookInfo data.
     */
    synchronized boolean updateBookInfo(final BookInfo bookInfo) {
        return BookInfoTable.update(database, bookInfo);
    }

    /**
     * Delete a read state.
     */
    synchronized boolean removeTopic(final BookReadState topic) {
        return BookReadStateDao.deleteState(database, topic);
    }

    /**
     * Get the banner info for the given topic.
     */
    synchronized BannerInfo fetchTopicRecord(final Topic topic) {
        return BannerInfoTable.fetchByTopic(database, topic);
    }

    /**
     * Save banner info to the database.
     */
    synchronized boolean saveTopicRecord(final BannerInfo topicRecord) {
        return BannerInfoTable.insert(database, topicRecord);
    }

    /**
     * Update banner info in the database.
     */
    synchronized boolean updateTopicRecord(final BannerInfo topicRecord) {
        return BannerInfoTable.update(database, topicRecord);
    }

    /**
     * Delete all banner info from the database.
     */
    synchronized void clearTopicRecords() {
        BannerInfoTable.deleteAll(database);
    }

    /**
     * Delete the given viewer utilization entries.
     */
    synchronized void deleteBookmarks(List<ViewerUtilization> bookmarks) {
        ViewerUtilizationStore.deleteList(database, bookmarks);
    }

    /**
     * Save a viewer utilization entry.
     */
    synchronized ViewerUtilization saveBookmark(ViewerUtilization newBookmark) {
        return ViewerUtilizationStore.saveOne(database, newBookmark);
    }

    /**
     * Query all viewer utilization entries from the database.
     */
    synchronized ArrayList<ViewerUtilization> fetchBookmarks() {
        return ViewerUtilizationStore.queryAll(database);
    }

    /**
     * Delete all viewer utilization entries from the table.
     */
    synchronized void clearBookmarks() {
        ViewerUtilizationStore.deleteAll(database);
    }

    /**
     * Delete all of the records.
     */
    synchronized void clearRecords() {
        BookReadPageDao.deleteAll(database);
    }

    /**
     * Delete all of the items.
     */
    synchronized void clearItems() {
        PageUtilizationStore.deleteAll(database);
    }

    /**
     * Delete the given page utilization entries.
     */
    synchronized void deleteItems(List<PageUtilization> utilizations) {
        PageUtilizationStore.deleteList(database, utilizations);
    }

    /**
     * Get the read count for each content id.
     */
    synchronized Map<Integer, Integer> fetchIdMap() {
        return BookReadPageDao.getReadCounts(database);
    }

    /**
     * Get the "has been read" info with count greater than 0.
     *
     * @return Map of contentId to count
     */
    synchronized Map<Integer, Integer> fetchCountMap() {
        // Unlike fetchIdMap, entries whose count is 0 are left out.
        return BookReadPageDao.getReadCountsPositive(database);
    }

    /**
     * Reset the counters on all records to 0.
     */
    synchronized void resetRecords() {
        // Counters are set to 0 and the rows are kept, so fetchIdMap still lists them while
        // fetchCountMap omits them until they are read again.
        BookReadPageDao.resetReadCounts(database);
    }

    /**
     * Query the most recently read "has been read" info.
     */
    synchronized BookReadPage fetchLatestRecord() {
        return BookReadPageDao.findLatestRead(database);
    }

    /**
     * Query the saved index pages of the given book.
     */
    synchronized List<BookIndex> fetchForBookIndex(Book content) {
        AppLog.log(TAG, "fetchForBookIndex");
        return BookIndexTable.fetchPages(database, content);
    }

    /**
     * Search the saved index page of the given book at the given page.
     */
    synchronized BookIndex searchPageForBookIndex(Book content, int page) {
        AppLog.log(TAG, "searchPageForBookIndex");
        return BookIndexTable.fetchPage(database, content, page);
    }

    /**
     * Query page utilization entries using the given selection.
     */
    synchronized ArrayList<PageUtilization> queryItemsByCondition(final String selection, final String[] selectionArgs) {
        // Same selection and selectionArgs convention as fetchPageInfosByCondition.
        return PageUtilizationStore.queryPages(database, selection, selectionArgs);
    }

    /**
     * Save an index page to the database.
     */
    synchronized boolean insertForBookIndex(BookIndex content) {
        AppLog.log(TAG, "insertForBookIndex");
        return BookIndexTable.insert(database, content);
    }

    /**
     * Save info entries to the database.
     */
    synchronized void insertOrUpdateForInfo(List<Info> pageReadRecord) {
        AppLog.log(TAG, "insertOrUpdateForInfo");
        InfoStore.saveAll(database, pageReadRecord);
    }

    /**
     * Query all info entries in the database.
     */
    synchronized ArrayList<Info> fetchForInfo() {
        AppLog.log(TAG, "fetchForInfo");
        return InfoStore.queryAll(database);
    }

    /**
     * Delete the given info entries in the database.
     */
    synchronized void deleteForInfo(List<Info> pageReadRecord) {
        AppLog.log(TAG, "deleteForInfo");
        InfoStore.deleteAll(database, pageReadRecord);
    }

    /**
     * Delete the saved index page.
     */
    synchronized boolean deleteForBookIndex(BookIndex content) {
        AppLog.log(TAG, "deleteForBookIndex");
        return BookIndexTable.deletePage(database, content);
    }

    /**
     * Delete the given saved index pages.
     */
    synchronized boolean deleteForBookIndexList(List<BookIndex> contentList) {
        AppLog.log(TAG, "deleteForBookIndex");
        return BookIndexTable.deletePages(database, contentList);
    }

    /**
     * Delete all of the saved index page info in the database.
     */
    synchronized void allDeleteForBookIndex() {
        AppLog.log(TAG, "allDeleteForBookIndex");
        BookIndexTable.deleteAll(database);
    }

    /**
     * Delete the saved index page info for the specified content.
     */
    synchronized void deleteTargetContentIdForBookIndex(int[] contentIds) {
        AppLog.log(TAG, "deleteTargetContentIdForBookIndex");
        // Each id in contentIds selects index pages to delete. An empty array is passed through
        // unchanged to the table helper.
        BookIndexTable.deleteByContentIds(database, contentIds);
    }

    /**
     * Delete the rows of every content that is not in the given list; hidden entries are not kept.
     */
    public synchronized void deleteContentRelatedRows(List<AbstractContent> contents) {
        // Only non-hidden entries contribute ids, so hidden content is pruned along with
        // everything absent from the list. For ids 3, 7 (hidden) and 9 the string is "3, 9".
        String ids = joinContentIds(contents);
        // An empty list, or one where every entry is hidden, yields "", and this guard then leaves
        // all six tables untouched rather than running a NOT IN over no ids.
        if (!ids.isEmpty()) {
            Map<String, String> targetTable = new HashMap<>();
            targetTable.put("book_index_list", "content_id");
            targetTable.put("book_infos", "content_id");
            targetTable.put("book_read_states", "content_id");
            targetTable.put("book_read_page", "content_id");
            targetTable.put("launch_time", "content_id");
            // Every table listed here is keyed by content_id. A table added to this map has its
            // rows removed whenever its id is missing from the list.
            targetTable.put("favorite", "content_id");

            // HashMap iteration order is unspecified, so the tables are pruned in no fixed order.
            // The deletes are not grouped in a transaction here, so a failure partway leaves the
            // earlier tables already pruned.
            Set set = targetTable.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                // The map holds only String keys and values, so these casts always succeed.
                Map.Entry me = (Map.Entry) i.next();
                String tableName = (String) me.getKey();
                String columnName = (String) me.getValue();

                // With ids "3, 9" this gives "content_id NOT IN(3, 9)", which deletes every row
                // whose content_id is anything else.
                String whereClause = buildNotInClause(columnName, ids);

                deleteRows(tableName, whereClause);
            }
        }

    }

    /**
     * Get all launch times from the database.
     */
    synchronized List<LaunchTime> fetchLaunchTimes() {
        return LaunchTimeStore.queryAll(database);
    }

    /**
     * Removes every launch time row.
     */
    synchronized void clearLaunchTimes() {
        LaunchTimeStore.deleteAll(database);
    }

}
