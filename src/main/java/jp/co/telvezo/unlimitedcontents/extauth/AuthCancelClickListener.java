/*
 * Click handler for the back button that the fragment adds to phone action bars. It asks the
 * hosting auth activity to close the screen.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class AuthCancelClickListener implements View.OnClickListener {
    final MailAddressAuthFragment owner;

    AuthCancelClickListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onClick(View view) {
        // The host activity must be a MailAddressAuthActivity. Any other host ends in a
        // ClassCastException whose message names the expected handler.
        try {
            ((MailAddressAuthActivity) owner.getActivity()).onClose();
        } catch (ClassCastException e) {
            throw new ClassCastException("onClickAuthCancel()を実装していません。");
        }
    }
}
