/*
 * Handles a cancel tap on the trimming screen by returning RESULT_CANCELED to the caller and
 * closing the activity without saving anything.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    CancelClickListener(final TrimmingImageForIconActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    final TrimmingImageForIconActivity activity;
}
