/*
 * Runs on the UI thread when LoginTask finishes. It takes the LoginOutcome built by LoginWorker,
 * notifies the task's listener, and, for a remembered login that neither succeeded nor hit a
 * multi-login error, offers a re-login dialog that starts ReLoginListener.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;

import org.apache.commons.lang3.StringUtils;

class LoginResultHandler implements ResultCallback {
    final boolean rememberLogin;
    final LoginTask owner;

    LoginResultHandler(LoginTask owner, boolean rememberLogin) {
        this.owner = owner;
        this.rememberLogin = rememberLogin;
    }

    @Override
    public void onResult(Object result) {
        LoginOutcome loginOutcome;
        // A result that is not a LoginOutcome, or is null, is reported as
        // IllegalArgumentException.
        try {
            loginOutcome = (LoginOutcome) result;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException();
        }
        if (loginOutcome == null) {
            throw new IllegalArgumentException();
        }

        // The listener is told first, so it runs whether or not the dialog follows.
        if (owner.listener != null) {
            owner.listener.onLoginFinished();
        }

        String errorMessage = "";
        // ログインに失敗した場合は再ログインするか確認する
        if (!loginOutcome.result.getResultCode().equals(LoginResultCode.Success) &&
                !loginOutcome.result.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error) &&
                rememberLogin) {
            // A re-login is offered only when rememberLogin is true and the code is neither
            // Success nor Failure_MultiLogin_Error.
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(owner.activity);

            // With a blank message the plain title is used. Otherwise the three-digit response
            // code, such as "503", is appended to the response-code title.
            if (StringUtils.isBlank(loginOutcome.message)) {
                errorMessage = owner.activity.getString(R.string.error_id_failed_re_login);
            } else {
                errorMessage = owner.activity.getString(R.string.error_id_failed_re_login_with_responsecode) +
                        loginOutcome.message;
            }

            // OK starts a new login through ReLoginListener; Cancel only closes the dialog.
            builder.setMessage(R.string.failed_re_login)
                    .setTitle(errorMessage)
                    .setPositiveButton(R.string.ok, new ReLoginListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        }

        return;
    }
}
