/*
 * Handles the action-bar OK button by checking the fragment's form in a fixed order. It shows the
 * activity's message and the alert icon for the first failed check only, and passes the address
 * and password to the activity once every check passes.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

class AuthOkClickListener implements View.OnClickListener {
    final MailAddressAuthFragment owner;

    AuthOkClickListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onClick(View view) {
        MailAddressAuthActivity mailAddressAuthActivity = (MailAddressAuthActivity) owner.getActivity();

        // Every icon is reset first, so icons from an earlier failed attempt don't linger. The
        // password alert and the show-password toggle are always swapped: when one is shown, the
        // other is hidden.
        owner.mailAlertIcon.setVisibility(View.INVISIBLE);
        owner.passwordAlertIcon.setVisibility(View.GONE);
        owner.passwordToggle.setVisibility(View.VISIBLE);
        owner.confirmAlertIcon.setVisibility(View.INVISIBLE);

        // The order of checks decides which single error is reported. For example, an empty
        // address fails the pattern here, so it gets the invalid-address message rather than the
        // blank-field one.
        if (!owner.isEmailValid()) {
            try {
                mailAddressAuthActivity.showInvalidAddress();
                owner.mailAlertIcon.setVisibility(View.VISIBLE);
            } catch (ClassCastException e) {
                throw new ClassCastException("onClickAuthOKUnCompleteAddress()を実装していません。");
            }
        } else if (!owner.areFieldsFilled()) {
            try {
                mailAddressAuthActivity.showBlankError();

                if (owner.mailAddressInput.getText().toString().isEmpty()) {
                    owner.mailAlertIcon.setVisibility(View.VISIBLE);
                }
                if (owner.passwordInput.getText().toString().isEmpty()) {
                    owner.passwordAlertIcon.setVisibility(View.VISIBLE);
                    owner.passwordToggle.setVisibility(View.GONE);
                }
                if (owner.passwordConfirmInput.getText().toString().isEmpty()) {
                    owner.confirmAlertIcon.setVisibility(View.VISIBLE);
                }
            } catch (ClassCastException e) {
                throw new ClassCastException("onClickAuthOKBlank()を実装していません。");
            }
        } else if (!owner.isPasswordValid()) {
            try {
                mailAddressAuthActivity.showShortPassword();
                owner.passwordAlertIcon.setVisibility(View.VISIBLE);
                owner.passwordToggle.setVisibility(View.GONE);
            } catch (ClassCastException e) {
                throw new ClassCastException("onClickAuthOKDeviatesLimit()を実装していません。");
            }
        } else if (!owner.doPasswordsMatch()) {
            try {
                mailAddressAuthActivity.showPasswordMismatch();
                owner.confirmAlertIcon.setVisibility(View.VISIBLE);
            } catch (ClassCastException e) {
                throw new ClassCastException("onClickAuthOKDiffPassword()を実装していません。");
            }
        } else {
            // Every check has passed, so the activity receives the form values.
            try {
                String email = owner.mailAddressInput.getText().toString();
                String password = owner.passwordInput.getText().toString();
                String confirm = owner.passwordConfirmInput.getText().toString();

                // The confirmation has already been checked to match the password.
                mailAddressAuthActivity.onSubmit(email, password, password);
            } catch (ClassCastException e) {
                throw new ClassCastException("onClickAuthOK()を実装していません。");
            }
        }
    }
}
