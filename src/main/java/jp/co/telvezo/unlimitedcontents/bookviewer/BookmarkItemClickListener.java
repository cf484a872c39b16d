/*
 * Handles taps on bookmark grid cells, reading the fragment's state directly: in edit mode the
 * cell is checked, otherwise the tapped entry's page number goes to the fragment's page listener.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;
import android.widget.AdapterView;

import jp.co.telvezo.unlimitedcontents.model.BookIndex;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final BookmarksFragment fragment;

	BookmarkItemClickListener(BookmarksFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.editMode) {
			// Always sets checked, so a second tap does not uncheck the cell.
			fragment.gridView.setItemChecked(position, true);
		} else {
			// 選択されたページを通知
			BookIndex index = (BookIndex) fragment.gridView.getAdapter().getItem(position);
			fragment.listener.onPageChanged(index.getPage());
		}
	}
}
