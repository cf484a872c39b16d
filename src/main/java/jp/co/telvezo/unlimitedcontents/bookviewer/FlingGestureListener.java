/*
 * Gesture listener that logs each fling and asks the presenter to refresh its menu, returning true
 * so the fling counts as handled.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BookViewerMenuFacade presenter;

	FlingGestureListener(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		AppLog.log("BookViewerMenuFacade", "onFling");
		presenter.refreshMenu();

		return true;
	}
}
