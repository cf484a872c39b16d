/*
 * Adapter item click listener that hands the tapped view and item to
 * RecommendContentsFragment.onContentTapped, which checks the item type and notifies the host.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.OnItemClickListener;

class RecommendContentsTapListener implements OnItemClickListener {
    final RecommendContentsFragment contentsFragment;

    RecommendContentsTapListener(RecommendContentsFragment contentsFragment) {
        this.contentsFragment = contentsFragment;
    }

    @Override
    public void onItemClick(View view, Object object) {
        contentsFragment.onContentTapped(view, object);
    }
}
