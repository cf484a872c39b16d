/*
 * Ends the bookmarks screen by finishing the fragment's host activity when the close control is
 * tapped.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BookmarksFragment fragment;
	
	CloseClickListener(BookmarksFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}
}
