/*
 * Gives callers a fixed singleton entry point for per-book read-page records and keeps no data of
 * its own. Each method passes its argument straight to the shared DatabaseFacade2 instance and
 * returns that call's result unchanged, so null, false or empty results and any exceptions all
 * come from DatabaseFacade2.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.BookReadPage;

/**
 * 本ごとの閲覧ページ情報にアクセスするFacade。
 */
public class BookReadPageDatabaseFacade {

    private static final String TAG = "BookReadPageSQLiteDatabaseFacade";
    /**
     * Stateless singleton; every call is forwarded to DatabaseFacade2, which holds the
     * read-page data.
     */
    private static final BookReadPageDatabaseFacade INSTANCE = new BookReadPageDatabaseFacade();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private BookReadPageDatabaseFacade() {
    }

    public static BookReadPageDatabaseFacade getInstance() {
        return INSTANCE;
    }

    public BookReadPage getReadPage(int bookId) {
        return DatabaseFacade2.getInstance().fetchRecord(bookId);
    }

    /**
     * 本のページ情報を保存する。
     *
     * @param readPage BookReadPage
     * @return 保存に成功したかどうか。
     */
    public boolean saveReadPage(BookReadPage readPage) {
        return DatabaseFacade2.getInstance().saveRecord(readPage);
    }

    /**
     * ページ情報をすべて削除する。
     */
    public void clearAll() {
        DatabaseFacade2.getInstance().clearRecords();
    }

    /**
     * ページを保存する（登録または更新）。
     *
     * @param readPage BookReadPage
     */
    public void insertOrUpdateReadPage(BookReadPage readPage) {
        // Unlike saveReadPage, this variant returns nothing, so a caller cannot tell from here
        // whether the write succeeded.
        DatabaseFacade2.getInstance().insertOrUpdateRecord(readPage);
    }

    /**
     * ContentIdとReadPageのMap。
     *
     * @return Java Map<Integer, Integer>
     */
    public Map<Integer, Integer> getReadPageMap() {
        return DatabaseFacade2.getInstance().fetchIdMap();
    }

    /**
     * ContentIdとそのコンテントの閲覧数。
     *
     * @return Map<ContentId, Count>.
     */
    public Map<Integer, Integer> getReadPageCountMap() {
        return DatabaseFacade2.getInstance().fetchCountMap();
    }

    /**
     * ReadPage Dataを初期化する。
     */
    public void resetReadPages() {
        // This differs from clearAll only in which DatabaseFacade2 method it calls; what each one
        // leaves behind is decided there.
        DatabaseFacade2.getInstance().resetRecords();
    }

    public BookReadPage getLastReadPage() {
        return DatabaseFacade2.getInstance().fetchLatestRecord();
    }
}
