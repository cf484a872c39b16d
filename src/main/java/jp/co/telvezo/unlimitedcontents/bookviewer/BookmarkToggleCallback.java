/*
 * Toggles a bookmark on a page of the presenter's book. With no stored BookIndex for the position
 * it saves a new one carrying the page and content id; otherwise it deletes the stored one.
 * Afterwards it retires the old bookmark button, rebuilds it for the position and passes the
 * result to the viewer callback.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;
import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;

class BookmarkToggleCallback implements ButtonActionListener {
	final BookViewerMenuFacade presenter;
	final int position;

	BookmarkToggleCallback(BookViewerMenuFacade presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onAction() {
		BookIndex bookIndex = BookIndexDatabaseFacade.getInstance().getBookIndex(presenter.book, position);
		// True only when a new bookmark was saved successfully; a deletion passes false.
		boolean bookmarked = false;
		if (bookIndex == null) {
			bookIndex = BookIndex.builder().page(position).contentId(presenter.book.getId()).build();
			bookmarked = BookIndexDatabaseFacade.getInstance().save(bookIndex);
		} else {
			BookIndexDatabaseFacade.getInstance().delete(bookIndex);
		}

		presenter.bookmarkAddButton.setEnabled(false);
		presenter.bookmarkAddButton.setActionListener(null);
		presenter.bookmarkAddButton = null;

		presenter.updateBookmarkButton(position);

		// 親Activityに通知
		if (presenter.viewerCallback != null) {
			presenter.viewerCallback.setPageAnimated(position, bookmarked);
		}
	}
}
