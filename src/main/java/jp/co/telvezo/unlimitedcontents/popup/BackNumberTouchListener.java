/*
 * Lets a touch on the anchor area, where the cover shows the highlighted book, open the first book
 * directly while the list popup holds focus.
 */
package jp.co.telvezo.unlimitedcontents.popup;

import android.view.MotionEvent;
import android.view.View;

class BackNumberTouchListener implements View.OnTouchListener {

	final BackNumberPopup popup;

	BackNumberTouchListener(BackNumberPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw coordinates are screen coordinates, matching the bounds from
			// getLocationOnScreen. Returning false passes other touches on to the popup.
			if (popup.anchorLeft <= event.getRawX() && event.getRawX() <= popup.anchorRight && popup.anchorTop <= event.getRawY()
					&& event.getRawY() <= popup.anchorBottom) {
				popup.listPopup.dismiss();
				popup.activity.onItemClick(null, popup.container.getBook(0));
				return true;
			}
		}
		return false;
	}

}
