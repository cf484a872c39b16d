/*
 * Click handler that opens the corner screen from the contents list, but does nothing while the
 * activity's isResetting flag is set.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class ContentsListClickListener implements View.OnClickListener {
    final ContentsListActivity activity;

    ContentsListClickListener(ContentsListActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // A click during a reset is dropped, not queued for later.
        if (!activity.isResetting) {
            activity.openRurubuCorner();
        }
    }
}
