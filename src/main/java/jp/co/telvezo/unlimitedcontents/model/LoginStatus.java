/*
 * Login states, each with a numeric status code and a Japanese label. fromCode restores a state
 * from a stored code, and fromLoginResult maps a LoginResultCode onto a state.
 */
package jp.co.telvezo.unlimitedcontents.model;

import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;

public enum LoginStatus {

    /**
     * -1 is the state a new UserLogin starts in.
     */
    NONE(-1, "ログイン未実施"),

    NO_CONTRACT(5, "ログイン失敗"),

    /**
     * ログイン完了
     */
    LOGIN(0, "ログイン済み"),

    /**
     * ログイン情報重複中
     */
    MULTI_LOGIN_ERROR(2, "ログイン情報重複中"),

    /**
     * ライセンス期限切れ
     */
    LICENSE_ERROR(4, "ライセンス期限切れ"),

    /**
     * 利用制限中
     */
    USE_LIMIT(1, "利用制限中"),

    /**
     * 利用不可
     */
    CANNOT_USE(100, "利用不可"),

    /**
     * 不明
     */
    UNKNOWN(101, "不明");


    private int statusCode;

    private String label;

    private LoginStatus(int statusCode, String label) {
        this.statusCode = statusCode;
        this.label = label;
    }

    /**
     * An unknown code throws IllegalStateException, not the IllegalArgumentException that the
     * other enums' lookups throw, so a handler for one will not catch the other.
     */
    public static LoginStatus fromCode(int code) {
        for (LoginStatus sta : LoginStatus.values()) {
            if (sta.getStatusCode() == code)
                return sta;
        }
        throw new IllegalStateException();
    }

    /**
     * Every failure without its own case, including the FQDN and login errors, collapses to
     * USE_LIMIT; unlike UserLogin.applyLoginResult, this mapping ignores any previous state and
     * never yields CANNOT_USE.
     */
    public static LoginStatus fromLoginResult(LoginResultCode resultCode) {
        LoginStatus result;
        switch (resultCode) {
            case Success:
                result = LOGIN;
                break;
            case Failure_Login_Error:
                result = USE_LIMIT;
                break;
            case Failure_MultiLogin_Error:
                result = MULTI_LOGIN_ERROR;
                break;
            case Failure_FQDN_ERROR:
                result = USE_LIMIT;
                break;
            case Failure_LICENSE_ERROR:
                result = LICENSE_ERROR;
                break;
            case Failure_No_Contract:
                result = NO_CONTRACT;
                break;
            default:
                result = USE_LIMIT;
                break;
        }
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getLabel() {
        return label;
    }

}
