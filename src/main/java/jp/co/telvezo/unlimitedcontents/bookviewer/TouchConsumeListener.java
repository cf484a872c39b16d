/*
 * Touch listener that logs and consumes every touch, so its view's own touch handling never runs
 * and the events stop there.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.MotionEvent;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class TouchConsumeListener implements View.OnTouchListener {
	final BookViewerMenuFacade presenter;

	TouchConsumeListener(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AppLog.log("BookViewerMenuFacade", "onTouch");
		// タッチイベントは常に消費する
		return true;
	}

}
