/*
 * Closes the cover popup whenever the list popup is dismissed, so closing the list by any path
 * also removes the cover.
 */
package jp.co.telvezo.unlimitedcontents.popup;

import android.widget.PopupWindow;

class BackNumberDismissListener implements PopupWindow.OnDismissListener {

	final BackNumberPopup popup;

	BackNumberDismissListener(BackNumberPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.coverPopup.dismiss();
	}

}
