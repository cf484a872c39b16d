/*
 * Forwards a finished LoginTask to the activity's OnLoginCompleteListener, which
 * LoginDialogFragment captured in onAttach.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.login.LoginListener;

class LoginCompleteCallback implements LoginListener {
    final LoginClickListener parent;
    LoginCompleteCallback(LoginClickListener tmp) {
        parent = tmp;
    }

    @Override
    public void onLoginFinished() {
        parent.fragment.listener.onLoginComplete();
    }
}
