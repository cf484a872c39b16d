/*
 * Handles the login button of LoginDialogFragment. It splits the entered billing key, stores the
 * parts and the password on the dialog's account, and runs LoginTask, whose completion is
 * forwarded through LoginCompleteCallback.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.login.LoginTask;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class LoginClickListener implements DialogInterface.OnClickListener {
    final LoginDialogFragment fragment;
    LoginClickListener(LoginDialogFragment tmp) {
        fragment = tmp;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        String billingKey = fragment.userIdEditText.getText().toString();
        String password = fragment.passwordEditText.getText().toString();
        String[] idComponents;

        try {
            idComponents = UserLogin.splitKey(billingKey);
        } catch (IllegalArgumentException e) {
            // On an invalid key a fresh dialog is shown; its onCreateDialog reloads the stored
            // account, so the user's typed values are not carried over.
            new LoginDialogFragment().show(fragment.getFragmentManager(), "dialog");
            return;
        }
        // An empty password gets the same retry dialog; a password made only of spaces is not
        // empty and goes on to login.
        if (password.isEmpty()) {
            new LoginDialogFragment().show(fragment.getFragmentManager(), "dialog");
        } else {
            // Index 0 of the split key is the company code and index 1 is the user id.
            fragment.account.setCompanyCodeForBilling(idComponents[0]);
            fragment.account.setUserId(idComponents[1]);
            fragment.account.setPassword(password);
            // The account updated above is the one loaded in onCreateDialog, changed in place
            // before the task reads it.
            LoginTask task = new LoginTask(fragment.getActivity(), fragment.account, true);
            task.setListener(new LoginCompleteCallback(this));
            task.execute();
        }
    }
}
