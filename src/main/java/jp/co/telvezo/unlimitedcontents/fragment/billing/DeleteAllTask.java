/*
 * Calls execute directly on a book deletion task and then on the game deletion task, books first,
 * both built from the same fragment; any params passed in are ignored.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.login.Worker;

/**
 * Deletes what DeleteBooksTask and DeleteGamesTask delete. It always returns null.
 */
class DeleteAllTask implements Worker {

    final DataDeletePreferenceFragment fragment;

    DeleteAllTask(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object execute(Object... params) {
        new DeleteBooksTask(new DeleteBooksAction(fragment)).execute();
        new DeleteGamesTask(fragment).execute();
        return null;
    }
}
