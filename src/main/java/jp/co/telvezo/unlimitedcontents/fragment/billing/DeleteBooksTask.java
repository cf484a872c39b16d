/*
 * Worker, run by DeleteBooksAction under a ProgressTask, that removes all book data in a fixed
 * order: the book index database, every read state, the books directory, the content statuses and
 * finally the favorites list.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

class DeleteBooksTask implements Worker {

    final DeleteBooksAction deleteAction;

    DeleteBooksTask(DeleteBooksAction deleteAction) {
        this.deleteAction = deleteAction;
    }

    @Override
    public Object execute(Object... params) {
        // 本のデータを削除
        BookIndexDatabaseFacade.getInstance().clearAll();
        // 既読情報を取得して削除
        final List<BookReadState> bookList =
                BookReadStateFacade.getInstance().getAllBookReadStates();
        // The read states are fetched just before this call so that the delete receives the full
        // list.
        BookReadStateFacade.getInstance().deleteBookReadStates(bookList);
        // Reaches the activity through the action's fragment, so the fragment must still be
        // attached.
        FileUtils.delete(BookStorage.getBooksDir(deleteAction.fragment.getActivity()));
        ContentAbilityFacade.getInstance().clearContentStatuses();
        // お気に入りを空にする
        FavoriteManager.getInstance().setFavorites(new ArrayList<Favorite>());
        // Returns null; DeleteCompleteListener does not use the result.
        return null;
    }
}
