/*
 * Bound to one title result cell, it forwards a tap with that cell's item to the adapter's item
 * click listener, and does nothing while none is set.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;

class TitleItemClickListener implements View.OnClickListener {
    final TitleSearchAdapter adapter;
    final ContentItem item;
    TitleItemClickListener(TitleSearchAdapter adapter, ContentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(v, item);
        }
    }
}
