/*
 * Carries the login result, license-date result and formatted error code from LoginWorker to
 * LoginResultHandler; default results keep both fields non-null.
 */
package jp.co.telvezo.unlimitedcontents.login;

import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.api.LoginResult;

class LoginOutcome {
    LoginResult result;
    LicenseDateResult dataResult;
    String message;

    LoginOutcome() {
        result = new LoginResult();
        dataResult = new LicenseDateResult();
    }
}
