package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

/**
 * Action bar back button of the user info page, the first page of the screen: closes the screen.
 */
class UserInfoBackClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    UserInfoBackClickListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
