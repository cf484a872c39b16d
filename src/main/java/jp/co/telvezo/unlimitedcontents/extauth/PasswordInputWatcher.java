package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Attached to the hidden password field while it is shown: copies its text to the visible field,
 * so that the toggle shows the same password.
 */
class PasswordInputWatcher implements TextWatcher {
    final MailAddressAuthFragment owner;

    PasswordInputWatcher(MailAddressAuthFragment mailAddressAuthFragment) {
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
        owner.passwordVisibleInput.setText(s.toString());
    }
}
