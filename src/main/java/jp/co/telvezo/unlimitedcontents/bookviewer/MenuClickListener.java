/*
 * Click listener that asks the presenter to refresh its menu each time the view is tapped.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final BookViewerMenuFacade presenter;

	MenuClickListener(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		presenter.refreshMenu();
	}
}
