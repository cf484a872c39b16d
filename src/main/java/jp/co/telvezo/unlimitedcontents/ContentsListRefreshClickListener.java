/*
 * Opens favorites on tap through openFavorite; taps that arrive while isResetting is true are
 * dropped, not queued.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class ContentsListRefreshClickListener implements View.OnClickListener {

    ContentsListRefreshClickListener(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // リセット中はクリックを受け付けない
        if (!this.activity.isResetting) {
            this.activity.openFavorite();
        }
    }

    final ContentsListActivity activity;

}
