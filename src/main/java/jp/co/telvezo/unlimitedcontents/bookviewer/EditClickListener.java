/*
 * Asks the fragment to start selection mode when the edit control is tapped; the fragment ignores
 * this when the list is empty.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final BookmarksFragment fragment;
	
	EditClickListener(BookmarksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startSelection();
	}
}
