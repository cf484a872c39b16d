/*
 * Clears the address alert icon as soon as the address field gains focus.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class MailAddressFocusListener implements View.OnFocusChangeListener {
    final MailAddressAuthFragment owner;

    MailAddressFocusListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout, just as in the OK
        // handler's reset.
        if (focus && owner.mailAlertIcon.getVisibility() == View.VISIBLE) {
            owner.mailAlertIcon.setVisibility(View.INVISIBLE);
        }
    }
}
