/*
 * Click handler that closes the ranking screen by finishing its activity, whichever view was
 * clicked.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class RankingCornerCloseListener implements View.OnClickListener {
    final RankingCornerActivity activity;

    RankingCornerCloseListener(RankingCornerActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
