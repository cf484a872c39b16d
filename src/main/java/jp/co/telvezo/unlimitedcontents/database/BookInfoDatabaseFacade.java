package jp.co.telvezo.unlimitedcontents.database;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * 本情報にアクセスするFacade。
 */
public class BookInfoDatabaseFacade {

    /**
     * Singleton with no state; all storage goes through DatabaseFacade2, so this facade
     * needs no init or close of its own.
     */
    private static final BookInfoDatabaseFacade INSTANCE = new BookInfoDatabaseFacade();
    private BookInfoDatabaseFacade() {
    }

    public static BookInfoDatabaseFacade getInstance() {
        return INSTANCE;
    }

    /**
     * 本情報を取得する。
     *
     * @return bookInfo.
     */
    public BookInfo getBookInfo(Book book) {
        return DatabaseFacade2.getInstance().fetchBookInfo(book);
    }

    /**
     * 本情報を保存する。
     *
     * @param bookInfo 本情報。
     * @return 保存に成功したかどうか。
     */
    public boolean saveBookInfo(BookInfo bookInfo) {
        return DatabaseFacade2.getInstance().saveBookInfo(bookInfo);
    }

    /**
     * 本情報を全削除する。
     */
    public void clearAll() {
        DatabaseFacade2.getInstance().clearBookInfos();
    }

    /**
     * 本情報を更新する。
     *
     * @param bookInfo 本情報。
     * @return 更新に成功したかどうか。
     */
    public boolean updateBookInfo(BookInfo bookInfo) {
        return DatabaseFacade2.getInstance().updateBookInfo(bookInfo);
    }
}
