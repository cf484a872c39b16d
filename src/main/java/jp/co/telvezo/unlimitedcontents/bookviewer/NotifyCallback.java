/*
 * Button action that asks the viewer callback to show the menu, doing nothing while the presenter
 * has no callback.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

class NotifyCallback implements ButtonActionListener {
	final BookViewerMenuFacade presenter;

	NotifyCallback(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAction() {
		if (presenter.viewerCallback != null) {
			presenter.viewerCallback.showMenu();
		}
	}
}
