/*
 * Drives the bookmark list's multi-select action mode. Creating the mode switches the fragment
 * into edit mode and inflates the book_index menu. Destroying it switches edit mode off. The
 * delete and select-all items are forwarded to the fragment. The fragment is thus told of both
 * ends of every action mode started with this listener.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * 編集時のアクションモードのリスナー.
 */
class ActionModeCallback implements AbsListView.MultiChoiceModeListener {
    /** 親Fragment. */
    final BookmarksFragment fragment;

    /**
     * コンストラクタ.
     *
     * @param fragment {@link BookmarksFragment}
     */
    ActionModeCallback(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * タイトル更新.
     *
     * @param mode {@link ActionMode}
     */
    private void updateTitle(ActionMode mode) {
        mode.setTitle(R.string.book_index_edit);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Items other than delete and select-all fall through, yet true is still returned, so
        // every click is reported as handled.
        switch (item.getItemId()) {
            case R.id.action_delete:
                fragment.confirmDelete(mode);
                break;
            case R.id.action_all_select:
                fragment.selectAll();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.enterEditMode();
        fragment.getActivity().getMenuInflater().inflate(R.menu.book_index, menu);
        updateTitle(mode);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.exitEditMode();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The title is a fixed string, so each check change resets it rather than showing a count.
        updateTitle(mode);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }
}
