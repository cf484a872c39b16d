package jp.co.telvezo.unlimitedcontents.api;

/**
 * The outcome of the login call, filled by LoginHttpClient. The code stays Failure until a
 * reply is parsed; inAppBilling is not in the reply and keeps its default.
 */
public class LoginResult {
    public String guid;
    public String messages;
    public int cannotUseShiftDays;
    public LoginResultCode resultCode = LoginResultCode.Failure;
    boolean inAppBilling;

    public LoginResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(LoginResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getGuid() {
        return guid;
    }

    public boolean getInAppBilling() {
        return inAppBilling;
    }
}
