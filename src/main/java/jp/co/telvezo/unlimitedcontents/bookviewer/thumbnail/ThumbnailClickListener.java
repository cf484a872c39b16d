/*
 * Click handler for one thumbnail cell that tells every registered page listener which page to
 * open.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final ThumbnailArrayAdapter adapter;
    final ThumbnailEntry entry;

    ThumbnailClickListener(ThumbnailArrayAdapter adapter, ThumbnailEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Pages here start at one, so page 5 is reported as 4.
        for(ThumbnailPageListener listener: adapter.listeners) {
            listener.onPageRequested(entry.page - 1);
        }
    }
}
