/*
 * Updates page info with whatever targetPage holds when the runnable runs, not when it was
 * created.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

class PageUpdateRunnable implements Runnable {
	final BookViewerMenuFacade presenter;

	PageUpdateRunnable(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.updatePageInfo(presenter.targetPage);
	}
}
