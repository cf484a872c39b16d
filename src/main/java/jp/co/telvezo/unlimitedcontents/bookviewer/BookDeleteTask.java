/*
 * Deletes books in two steps when run as a Worker: their read-state records are removed through
 * BookReadStateFacade, then the storage directory for each id is deleted.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

/**
 * 書籍情報を削除するタスク.
 */
class BookDeleteTask implements Worker {
    /** {@link BookViewerActivity}. */
    final BookViewerActivity activity;
    /** カタログ一覧. */
    final List books;
    /** 削除するInt配列. */
    final int[] pageNumbers;

    /**
     * コンストラクタ.
     *
     * @param activity {@link BookViewerActivity}
     * @param books カタログ一覧
     * @param pageNumbers int配列
     */
    BookDeleteTask(BookViewerActivity activity, List books, int[] pageNumbers) {
        this.activity = activity;
        this.books = books;
        this.pageNumbers = pageNumbers;
    }

    @Override
    public Object execute(Object... params) {
        BookReadStateFacade.getInstance().deleteBookReadStates(books);

        // Each value in pageNumbers is used as the book id passed to BookStorage.getBookDir; an
        // empty array deletes no files.
        for (int id : pageNumbers) {
            FileUtils.delete(BookStorage.getBookDir(activity.getBaseContext(), id));
        }

        return null;
    }

}
