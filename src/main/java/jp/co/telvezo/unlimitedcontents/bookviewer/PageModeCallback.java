/*
 * Button action that refreshes the presenter's menu. It then shows the reviews-disabled dialog
 * when the book's isDisableExecute is true, and otherwise opens personal communication.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

class PageModeCallback implements ButtonActionListener {
	final BookViewerMenuFacade presenter;

	PageModeCallback(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAction() {
		presenter.refreshMenu();

		if (presenter.book.isDisableExecute()) {
			presenter.showReviewsDisabledDialog();
		} else {
			presenter.openPersonalCommunication();
		}
	}
}
