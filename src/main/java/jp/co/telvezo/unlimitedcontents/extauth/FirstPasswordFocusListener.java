/*
 * Focus listener for the masked password field. It clears an alert that OK handling left behind.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class FirstPasswordFocusListener implements View.OnFocusChangeListener {
    final MailAddressAuthFragment owner;

    FirstPasswordFocusListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Focusing the field hides the alert with GONE and brings back the toggle that the alert
        // replaced.
        if (focus && owner.passwordAlertIcon.getVisibility() == View.VISIBLE) {
            owner.passwordAlertIcon.setVisibility(View.GONE);
            owner.passwordToggle.setVisibility(View.VISIBLE);
        }
    }
}
