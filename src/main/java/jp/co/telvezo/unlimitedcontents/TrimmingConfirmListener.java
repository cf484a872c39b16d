/*
 * Confirm handler for the trimming screen. It shows a progress dialog, reads the image view's
 * parameter map, returns it under intent_key_parameter with result code -1 (Activity.RESULT_OK),
 * and finishes.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class TrimmingConfirmListener implements View.OnClickListener {
    final TrimmingImageActivity activity;

    TrimmingConfirmListener(TrimmingImageActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // onClick runs on the UI thread, so runOnUiThread runs the dialog shower at once, before
        // the parameters are read.
        activity.runOnUiThread(new ProgressDialogShower(this));
        HashMap<String, Integer> map = activity.targetImageView.getParameter();
        Intent returnIntent = new Intent();
        // HashMap is Serializable, so this uses the Serializable putExtra overload; the receiver
        // reads the map back with getSerializableExtra.
        returnIntent.putExtra("intent_key_parameter", map);
        activity.setResult(-1, returnIntent);
        activity.finish();
    }
}
