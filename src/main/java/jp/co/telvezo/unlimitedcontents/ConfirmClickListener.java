/*
 * Handles the confirm tap on the icon trimming screen: it shows a blocking progress dialog, saves
 * the icon, then returns RESULT_OK with an empty intent and closes.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    ConfirmClickListener(final TrimmingImageForIconActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // onClick already runs on the UI thread, so the dialog is shown at once, before saveIcon
        // starts.
        this.activity.runOnUiThread(new IconProgressDialogShower(this));
        this.activity.saveIcon();

        Intent iconIntent = new Intent();
        this.activity.setResult(Activity.RESULT_OK, iconIntent);
        this.activity.finish();
    }

    final TrimmingImageForIconActivity activity;
}
