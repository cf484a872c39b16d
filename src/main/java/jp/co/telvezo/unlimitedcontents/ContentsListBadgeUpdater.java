/*
 * Refreshes the unread-count badge from countUnreadInfo; run it on the UI thread, because it
 * changes a view.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class ContentsListBadgeUpdater implements Runnable {

    ContentsListBadgeUpdater(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = this.activity.countUnreadInfo();
        // INVISIBLE keeps the badge's layout space, so nearby views do not shift when the count
        // drops to zero.
        if (count == 0) {
            this.activity.hotlistHotTextView.setVisibility(View.INVISIBLE);
        } else {
            this.activity.hotlistHotTextView.setVisibility(View.VISIBLE);
            this.activity.hotlistHotTextView.setText(Integer.toString(count));
        }
    }

    final ContentsListActivity activity;

}
