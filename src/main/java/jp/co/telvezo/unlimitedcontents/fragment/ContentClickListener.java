/*
 * Callback for a click on a content item, giving the clicked view and its AbstractContent.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public interface ContentClickListener {
	void onItemClick(View view, AbstractContent item);
}
