/*
 * Focus listener for the plain-text password field. When that field gains focus, it hides the
 * password alert and shows the toggle again, exactly as the masked field's listener does.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class FirstPasswordVisibleFocusListener implements View.OnFocusChangeListener {
    final MailAddressAuthFragment owner;

    FirstPasswordVisibleFocusListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus && owner.passwordAlertIcon.getVisibility() == View.VISIBLE) {
            owner.passwordAlertIcon.setVisibility(View.GONE);
            owner.passwordToggle.setVisibility(View.VISIBLE);
        }
    }
}
