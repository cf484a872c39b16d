/*
 * Result of CreateAccountTask, filled in through package-private fields and read through getters.
 * When success is false, status says which step failed, and purchaseToken repeats the token given
 * to the task.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

public class CreateAccountResult {
    boolean success;
    UserLogin userLogin;
    CreateAccountStatus status;
    String purchaseToken;

    public boolean isSuccess() {
        return success;
    }

    public UserLogin getUserLogin() {
        return userLogin;
    }

    public CreateAccountStatus getStatus() {
        return status;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
