/*
 * Cancel handler for the trimming screen: sets result code 0, the value of
 * Activity.RESULT_CANCELED, then finishes without returning any data.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class TrimmingCancelListener implements View.OnClickListener {
    final TrimmingImageActivity activity;

    TrimmingCancelListener(TrimmingImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
