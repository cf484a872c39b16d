/*
 * Forwards a click on the action bar back control to the password change fragment's back handling.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PasswordChangeFragment fragment;

    BackClickListener(PasswordChangeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClicked();
    }
}
