/*
 * Adds one to a thumbnail's requested page and asks the presenter to show it. The page is
 * normalised through pendingPage when the menu is visible and clamped otherwise; a request for 4
 * becomes page 5 before either step.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ThumbnailPageListener;

/**
 * ページインデックス選択
 */
class PageIndexListener implements ThumbnailPageListener {
	final BookViewerMenuFacade presenter;

	PageIndexListener(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPageRequested(int page) {
		if (presenter.isMenuVisible()) {
			presenter.pendingPage = page + 1; // 正規化前なので１足していることに注意
			presenter.normalizePendingPage();
			page = presenter.pendingPage;
		} else {
			page = presenter.clampPage(page + 1);
		}
		presenter.requestPageUpdate(page);
	}
}
