/*
 * Closes the given ExtAuthActivity when clicked; ExtAuthActivity.setupActionBar attaches it to the
 * action-bar back view.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final ExtAuthActivity activity;

    BackButtonListener(final ExtAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
