/*
 * Clears the confirmation-field alert icon as soon as the user focuses that field again. INVISIBLE
 * keeps the icon's space in the layout.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final MailAddressAuthFragment owner;

    ConfirmPasswordFocusListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus && owner.confirmAlertIcon.getVisibility() == View.VISIBLE) {
            owner.confirmAlertIcon.setVisibility(View.INVISIBLE);
        }
    }
}
