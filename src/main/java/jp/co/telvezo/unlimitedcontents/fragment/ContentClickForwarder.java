/*
 * Adapts the adapter's OnItemClickListener to an AbstractThumbnailFragment. Each clicked view and
 * its item are handed to onClickImpl unchanged, with the item still typed as Object.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.OnItemClickListener;

/**
 * アイテムのクリックをフラグメントへ転送するリスナー。
 */
class ContentClickForwarder implements OnItemClickListener {

	final AbstractThumbnailFragment fragment;

	ContentClickForwarder(AbstractThumbnailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, Object item) {
		fragment.onClickImpl(v, item);
	}
}
