package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Attached to the visible password field while it is shown: copies its text to the hidden field,
 * which is the one that is validated and submitted.
 */
class PasswordVisibleInputWatcher implements TextWatcher {
    final MailAddressAuthFragment owner;

    PasswordVisibleInputWatcher(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.passwordInput.setText(s.toString());
    }
}
