/*
 * Click handler that closes the corner screen by finishing its activity, whichever view was
 * clicked.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class RurubuCornerCloseListener implements View.OnClickListener {
    final RurubuCornerActivity activity;

    RurubuCornerCloseListener(RurubuCornerActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
