/*
 * Forwards a click on the action bar OK button to the fragment, which validates the fields and
 * submits them.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final PasswordChangeFragment fragment;

    OkClickListener(PasswordChangeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
