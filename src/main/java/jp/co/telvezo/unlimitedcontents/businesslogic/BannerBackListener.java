/*
 * Back button handler for the banner screen: on click it reports RESULT_OK to the caller and then
 * closes the screen.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.view.View;

class BannerBackListener implements View.OnClickListener {
    final BannerScreenActivity activity;

    BannerBackListener(BannerScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
