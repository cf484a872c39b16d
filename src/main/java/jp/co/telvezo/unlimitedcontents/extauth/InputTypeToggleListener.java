/*
 * Switches a password field between shown and masked text as its toggle button changes. Checked
 * uses the visible password variation and unchecked uses the masked password variation, both with
 * the plain text input class.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordChangeFragment fragment;
    final EditText passwordField;

    InputTypeToggleListener(PasswordChangeFragment f, EditText e) {
        fragment = f;
        passwordField = e;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        passwordField.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
