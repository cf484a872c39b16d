/*
 * Forwards a click on the user info screen's change button to the fragment, which then notifies
 * its activity.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class ChangeButtonClickListener implements View.OnClickListener {

    final UserInfoFragment fragment;

    ChangeButtonClickListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onChangeButtonClicked();
    }
}
