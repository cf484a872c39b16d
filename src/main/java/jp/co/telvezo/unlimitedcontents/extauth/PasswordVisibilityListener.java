/*
 * Switches the password between masked and plain-text entry when the toggle changes. It also moves
 * the text watchers, so that only the field the user can currently see keeps its watcher attached.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MailAddressAuthFragment owner;

    PasswordVisibilityListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compound, boolean checked) {
        // Checked shows the plain-text field and swaps the watchers. Unchecked hides it and
        // reverses the swap. Removing one watcher before adding the other keeps a field from
        // holding both.
        if (checked) {
            owner.passwordVisibleInput.setVisibility(View.VISIBLE);
            owner.passwordInput.removeTextChangedListener(owner.passwordWatcher);
            owner.passwordVisibleInput.addTextChangedListener(owner.passwordVisibleWatcher);
        } else {
            owner.passwordVisibleInput.setVisibility(View.INVISIBLE);
            owner.passwordVisibleInput.removeTextChangedListener(owner.passwordVisibleWatcher);
            owner.passwordInput.addTextChangedListener(owner.passwordWatcher);
        }
    }
}
