/*
 * Closes the back-number list and passes the tapped item on to the activity, cast to
 * AbstractContent.
 */
package jp.co.telvezo.unlimitedcontents.popup;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.OnItemClickListener;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class BackNumberContentClickListener implements OnItemClickListener {

	final BackNumberPopup popup;

	BackNumberContentClickListener(BackNumberPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onItemClick(View view, Object content) {
		// Dismissing the list also closes the cover, through BackNumberDismissListener.
		popup.listPopup.dismiss();
		popup.activity.onItemClick(view, (AbstractContent) content);
	}

}
