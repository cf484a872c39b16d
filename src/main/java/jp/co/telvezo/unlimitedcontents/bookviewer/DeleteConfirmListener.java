/*
 * Yes button of the delete confirmation: deletes the fragment's checked bookmarks first, since
 * finishing the action mode afterwards ends selection and clears the checked items.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.DialogInterface;
import android.view.ActionMode;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final BookmarksFragment fragment;
	final ActionMode mode;
	
	DeleteConfirmListener(BookmarksFragment fragment, ActionMode mode) {
		this.fragment = fragment;
		this.mode = mode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// delete selected
		fragment.deleteSelected();
		// end selection mode
		mode.finish();
	}
}
