package jp.co.telvezo.unlimitedcontents.database;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;

/**
 * Stateless forwarder to DatabaseFacade2 for per-page index data. No method here opens,
 * closes or caches anything.
 */
public class BookIndexDatabaseFacade {
    private static final String TAG = "BookIndexSQLiteDatabaseFacade";
    private static final BookIndexDatabaseFacade INSTANCE = new BookIndexDatabaseFacade();

    private BookIndexDatabaseFacade() {
    }

    /**
     * インスタンス取得。
     *
     * @return インスタンス。
     */
    public static BookIndexDatabaseFacade getInstance() {
        return INSTANCE;
    }


    /**
     * 本に関連するページ情報を取得する。
     *
     * @param book 対象の本
     * @return a List of BookIndex.
     */
    public List<BookIndex> getBookIndexes(Book book) {
        return DatabaseFacade2.getInstance().fetchForBookIndex(book);
    }


    /**
     * コンテントとPage番号に関連する一つのインデックス情報を返す。
     *
     * @param targetContent  コンテント。
     * @param pageOfIndex ページ。
     * @return BookIndex Object.
     */
    public BookIndex getBookIndex(Book targetContent, int pageOfIndex) {
        return DatabaseFacade2.getInstance().searchPageForBookIndex(targetContent, pageOfIndex);
    }

    /**
     * ターゲットIDリストを受け取って該当のデータを削除する。
     *
     * @param ids ターゲットID
     */
    public void deleteByIds(int[] ids) {
        DatabaseFacade2.getInstance().deleteTargetContentIdForBookIndex(ids);
    }

    /**
     * BookIndexList一括削除。
     *
     * @param bookIndex 削除対象のBookIndexList。
     */
    public boolean deleteAll(List<BookIndex> bookIndex) {
        return DatabaseFacade2.getInstance().deleteForBookIndexList(bookIndex);
    }

    /**
     * BookIndex保存。
     *
     * @param bookIndex 保存対象のBookIndex。
     */
    public boolean save(BookIndex bookIndex) {
        return DatabaseFacade2.getInstance().insertForBookIndex(bookIndex);
    }

    /**
     * インデックス情報を全削除する。
     */
    public void clearAll() {
        DatabaseFacade2.getInstance().allDeleteForBookIndex();
    }

    /**
     * 削除。
     *
     * @param bookIndex 削除対象のBookIndex。
     */
    public boolean delete(BookIndex bookIndex) {
        return DatabaseFacade2.getInstance().deleteForBookIndex(bookIndex);
    }
}
