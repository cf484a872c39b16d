/*
 * Closes the search screen that owns the action bar's back button by finishing that activity when
 * the button is tapped.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseSearchActivity activity;
    BackClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
