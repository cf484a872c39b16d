/*
 * Opens search on tap unless the activity is resetting; onClick replaces the superclass handler
 * without calling super.onClick, and tipView and tipText go to the superclass.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class ContentsListSecondActionListener extends TooltipClickListener {

    ContentsListSecondActionListener(final ContentsListActivity activity, final View tipView, final String tipText){
        super(tipView, tipText);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // リセット中はクリックを受け付けない
        if (!this.activity.isResetting) {
            this.activity.openSearch();
        }
    }

    final ContentsListActivity activity;

}
