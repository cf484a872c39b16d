/*
 * Worker that deletes the given read states and then deletes the book directory for each id in
 * bookIds. DataDeletePreferenceFragment.deleteExcessBooks fills both from the read states whose
 * content id matches a stored book entry, and runs the worker under a ProgressTask.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

class RestoreBooksTask implements Worker {

    final DataDeletePreferenceFragment fragment;
    final List books;
    final int bookIds[];

    RestoreBooksTask(DataDeletePreferenceFragment f, List books, int ids[]) {
        this.fragment = f;
        this.books = books;
        this.bookIds = ids;
    }

    @Override
    public Object execute(Object... params) {
        BookReadStateFacade.getInstance().deleteBookReadStates(books);
        for (int id : bookIds) {
            FileUtils.delete(BookStorage.getBookDir(fragment.getActivity().getBaseContext(), id));
        }
        return null;
    }
}
