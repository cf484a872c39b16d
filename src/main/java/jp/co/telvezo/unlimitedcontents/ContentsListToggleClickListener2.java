/*
 * Behaves exactly like ContentsListToggleClickListener: it opens the ranking screen on tap and
 * drops taps while isResetting is true.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class ContentsListToggleClickListener2 implements View.OnClickListener {

    ContentsListToggleClickListener2(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // リセット中はクリックを受け付けない
        if (!this.activity.isResetting) {
            this.activity.openRanking();
        }
    }

    final ContentsListActivity activity;

}
