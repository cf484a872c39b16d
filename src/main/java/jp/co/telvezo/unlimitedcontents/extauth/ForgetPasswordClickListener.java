/*
 * Opens the forgotten password web page through a view intent when the fragment's forget password
 * row is tapped.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final PasswordChangeFragment fragment;

    ForgetPasswordClickListener(PasswordChangeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.openForgotPasswordPage();
    }
}
