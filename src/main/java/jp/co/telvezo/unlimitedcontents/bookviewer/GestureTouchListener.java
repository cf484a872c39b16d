/*
 * Passes every touch on its view to a GestureDetector and always reports it consumed, ignoring the
 * detector's result, so the view keeps receiving the move and up events the detector needs.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class GestureTouchListener implements View.OnTouchListener {
	final BookViewerMenuFacade presenter;
	final GestureDetector detector;

	GestureTouchListener(BookViewerMenuFacade presenter, GestureDetector detector) {
		this.presenter = presenter;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppLog.log("BookViewerMenuFacade", "onTouch");
		detector.onTouchEvent(event);

		// !!Important: if you return false from onTouch it will not deliver
		// motion events
		return true;
	}
}
