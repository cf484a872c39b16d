/*
 * Forwards a row click with its bound item to the adapter's listener, read at click time.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.view.View;

/*package*/ class ItemClickListener implements View.OnClickListener {
    final ContentAdapter adapter;
    final ContentItem item;

    ItemClickListener(ContentAdapter adapter, ContentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A listener set after binding still applies, and clicks are ignored while none is set.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(v, item);
        }
    }
}
