/*
 * Holds a user's login credentials and licence state and decides from them whether content may be
 * used. applyLoginResult advances loginStatus from a LoginResultCode, using the previous status
 * and lastLoginDate to move from USE_LIMIT to CANNOT_USE once cannotUseShiftDays have passed.
 * isUsable combines status, time since lastLoginDate and licence expiry. Several string keys join
 * fields with a hyphen, and splitKey reverses the billing key; toContentValues writes the state
 * for storage and copy duplicates it field by field.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;
import jp.co.telvezo.unlimitedcontents.database.FlagValue;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.apache.commons.lang3.StringUtils;

/**
 * ユーザログイン情報 オブジェクト
 *
 */
public class UserLogin {

    private static final String TAG = "UserLogin";

    /**
     * 前回ログインから再問い合わせまでの期間（ミリ秒）
     */
    private static final long LOGIN_INTERVAL_MILLIS = 86400000L;

    /**
     * 1日のミリ秒数
     */
    private static final long DAY_MILLIS = 86400000L;


    private Long rowId;

    /**
     * Credential strings start empty, not null, so isAuthenticated's companyCode.equals and the
     * key builders work on a fresh object; guid alone starts as null.
     */
    private String companyCode = "";

    private String userId = "";

    private String password = "";

    private String identify = "";

    private String guid = null;

    private Date lastLoginDate;

    /**
     * Starts at NONE, which applyLoginResult's fallback branch turns into CANNOT_USE on any
     * unmapped failure.
     */
    private LoginStatus loginStatus = LoginStatus.NONE;

    private boolean inAppBilling = false;

    private Date licenseDate;

    private boolean licenseUnlimited;

    /**
     * Number of days a USE_LIMIT status may last, counted from lastLoginDate, before
     * applyLoginResult switches it to CANNOT_USE.
     */
    private int cannotUseShiftDays;


    /**
     * Splits at the last hyphen, so the first part may contain hyphens and the second may not:
     * "iap-u1" gives ["in-app-purchase", "u1"] and "a-b-u1" gives ["a-b", "u1"]. Null input, no
     * hyphen, or an empty part after the hyphen throws IllegalArgumentException; an empty part
     * before it, as in "-u1", is accepted.
     */
    public static String[] splitKey(String encodedStr) {
        if (encodedStr == null) {
            throw new IllegalArgumentException();
        }
        int splitIndex = encodedStr.lastIndexOf("-");
        if (splitIndex == -1) {
            throw new IllegalArgumentException();
        }
        String[] splitStrings = new String[2];
        splitStrings[0] = encodedStr.substring(0, splitIndex);
        if ("iap".equals(splitStrings[0])) {
            splitStrings[0] = "in-app-purchase";
        }
        splitStrings[1] = encodedStr.substring(splitIndex + 1);
        if (splitStrings[1].isEmpty()) {
            throw new IllegalArgumentException();
        }
        return splitStrings;
    }

    private boolean isLoggedIn() {
        return loginStatus.equals(LoginStatus.LOGIN);
    }


    public void setCannotUseShiftDays(int cannotUseShiftDays) {
        this.cannotUseShiftDays = cannotUseShiftDays;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLoginStatus(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Unmapped failures depend on the current status: LOGIN degrades to USE_LIMIT, USE_LIMIT
     * becomes CANNOT_USE only after the grace period, and every other status goes straight to
     * CANNOT_USE.
     */
    public void applyLoginResult(LoginResultCode resultCode) {
        switch (resultCode) {
            // Only the status changes here; lastLoginDate is not updated by this method.
            case Success:
                this.setLoginStatus(LoginStatus.LOGIN);
                break;
            case Failure_MultiLogin_Error:
                this.setLoginStatus(LoginStatus.MULTI_LOGIN_ERROR);
                break;
            case Failure_LICENSE_ERROR:
                this.setLoginStatus(LoginStatus.LICENSE_ERROR);
                break;
            case Failure_No_Contract:
                this.setLoginStatus(LoginStatus.NO_CONTRACT);
                break;
            default:
                //その他のエラー
                if (this.getLoginStatus().equals(LoginStatus.LOGIN)) {
                    this.setLoginStatus(LoginStatus.USE_LIMIT);
                } else if (this.getLoginStatus().equals(LoginStatus.USE_LIMIT)) {
                    // Measuring the grace period requires a last login date, so a USE_LIMIT user
                    // without one throws here.
                    if (this.getLastLoginDate() == null) {
                        throw new IllegalStateException("userLogin.getLastLoginDate()がnullはありえない。どこかで使い方を間違えています。");
                    }
                    // 前回のログインからこの日以上の期間があれば利用不可にする
                    AppLog.debug(TAG, "getCannotUseShiftDays() = " + this.getCannotUseShiftDays());
                    // Multiplying the int day count by the long DAY_MILLIS is done in long
                    // arithmetic, so large day counts do not overflow; with 3 days the limit is
                    // 259200000 ms, and a last login 4 days ago switches the status to CANNOT_USE.
                    if (System.currentTimeMillis() - this.getLastLoginDate().getTime() > this.getCannotUseShiftDays() * DAY_MILLIS) {
                        this.setLoginStatus(LoginStatus.CANNOT_USE);
                    }
                } else {
                    this.setLoginStatus(LoginStatus.CANNOT_USE);
                }
                break;
        }
    }

    public void setInAppBilling(boolean inAppBilling) {
        this.inAppBilling = inAppBilling;
    }

    /**
     * @return 新規ユーザ ログイン情報かどうか true:新規である。
     */
    public boolean isNew() {
        return rowId == null;
    }

    /**
     * Only the exact code "android-subscription" turns inAppBilling on; any other code, including
     * null, turns it off.
     */
    public void setCompanyCodeForBilling(String companyCode) {
        this.setCompanyCode(companyCode);
        this.setInAppBilling("android-subscription".equals(this.getCompanyCode()));
    }

    public void setLicenseDate(Date licenseDate) {
        this.licenseDate = licenseDate;
    }

    public void setLicenseUnlimited(boolean licenseUnlimited) {
        this.licenseUnlimited = licenseUnlimited;
    }

    /**
     * ログイン状態を加味したうえで、使用可かそうでないかbooleanで返す
     *
     * @return true～使用可
     */
    public boolean isUsable() {
        // No lastLoginDate means unusable. An unlimited licence needs LOGIN status and a login
        // less than 86400000 ms old; otherwise a licence date must also lie in the future, and a
        // null licenseDate is never usable. With LOGIN status, a last login 23 hours ago and a
        // licence ending tomorrow the result is true; at 25 hours it is false whatever the
        // licence.
        boolean result = false;
        if (this.lastLoginDate == null) {
            // ログインまだ
        } else if (this.isLicenseUnlimited()) {
            // ログイン済みで、前回ログインから期間内であれば使用可
            if (this.isLoggedIn()
                    && System.currentTimeMillis() - this.lastLoginDate.getTime() < LOGIN_INTERVAL_MILLIS) {
                result = true;
            }
        } else if (this.getLicenseDate() != null) {
            // さらにライセンスの有効期限内であること
            if (this.isLoggedIn()
                    && System.currentTimeMillis() - this.lastLoginDate.getTime() < LOGIN_INTERVAL_MILLIS
                    && System.currentTimeMillis() < this.getLicenseDate().getTime()) {
                result = true;
            }
        }

        return result;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * @return 認証済み端末であればtrue
     */
    public boolean isAuthenticated() {
        // The company code "android-default" never counts, whatever the status; otherwise LOGIN,
        // MULTI_LOGIN_ERROR and USE_LIMIT count and every other status does not. A null
        // companyCode throws NullPointerException.
        return !this.companyCode.equals("android-default") && (
                this.loginStatus == LoginStatus.LOGIN
                        || this.loginStatus == LoginStatus.MULTI_LOGIN_ERROR
                        || this.loginStatus == LoginStatus.USE_LIMIT);
    }

    /**
     * @return 会社コードとユーザIDを-でつないだ文字列
     */
    public String getCompanyUserKey() {
        String companyUserKey = "";
        // Returns an empty string rather than null when either part is blank.
        if (!StringUtils.isBlank(this.getCompanyCode()) && !StringUtils.isBlank(this.getUserId())) {
            companyUserKey = this.getCompanyCode() + "-" + this.getUserId();
        }
        return companyUserKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillingKey() {
        String result = "";
        if (!StringUtils.isBlank(this.getCompanyCode()) && !StringUtils.isBlank(this.getUserId())) {
            // Shortens "in-app-purchase" to "iap", the inverse of splitKey: company
            // "in-app-purchase" with user "u1" gives "iap-u1", and a blank company code or user id
            // gives "".
            if ("in-app-purchase".equals(this.getCompanyCode())) {
                result = "iap-" + this.getUserId();
            } else {
                result = this.getCompanyCode() + "-" + this.getUserId();
            }
        }
        return result;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * @return ユーザIDとパスワードを-でつないだ文字列
     */
    public String getUserPasswordKey() {
        String userPasswordKey = "";
        if (!StringUtils.isBlank(this.getUserId()) && !StringUtils.isBlank(this.getPassword())) {
            userPasswordKey = this.getUserId() + "-" + this.getPassword();
        }
        return userPasswordKey;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * DBオブジェクトに変換する
     *
     * @return DBオブジェクト
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("user_id", this.getUserId());
        values.put("company_code", this.getCompanyCode());
        values.put("guid", this.getGuid());
        values.put("password", this.getPassword());
        values.put("identify", this.getIdentify());
        // A null lastLoginDate is stored as 0 so the column always receives a value; rowId is not
        // written.
        if (this.getLastLoginDate() != null) {
            values.put("last_login_date", this.getLastLoginDate().getTime());
        } else {
            values.put("last_login_date", 0);
        }
        values.put("login_status", this.getLoginStatus().getStatusCode());
        values.put("in_app_billing", FlagValue.fromBoolean(this.isInAppBilling()).getValue());
        // A null licenseDate leaves the licenseDate column out of the values entirely.
        if (this.getLicenseDate() != null) {
            values.put("licenseDate", this.getLicenseDate().getTime());
        }
        values.put("license_unlimited", this.isLicenseUnlimited() ? 1 : 0);
        values.put("cannot_use_shift_days", this.getCannotUseShiftDays());
        return values;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Copies every field through the setters, so the Date objects are shared rather than cloned,
     * and inAppBilling is copied as it stands instead of being derived again from the company
     * code.
     */
    public UserLogin copy() {
        UserLogin copy = new UserLogin();
        copy.setRowId(this.getRowId());
        copy.setCompanyCode(this.getCompanyCode());
        copy.setUserId(this.getUserId());
        copy.setPassword(this.getPassword());
        copy.setIdentify(this.getIdentify());
        copy.setGuid(this.getGuid());
        copy.setLastLoginDate(this.getLastLoginDate());
        copy.setLoginStatus(this.getLoginStatus());
        copy.setInAppBilling(this.isInAppBilling());
        copy.setLicenseDate(this.getLicenseDate());
        copy.setLicenseUnlimited(this.isLicenseUnlimited());
        copy.setCannotUseShiftDays(this.getCannotUseShiftDays());
        return copy;
    }

    public Long getRowId() {
        return rowId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getIdentify() {
        return identify;
    }

    public String getGuid() {
        return guid;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    public boolean isInAppBilling() {
        return inAppBilling;
    }

    public Date getLicenseDate() {
        return licenseDate;
    }

    public boolean isLicenseUnlimited() {
        return licenseUnlimited;
    }

    public int getCannotUseShiftDays() {
        return cannotUseShiftDays;
    }

}
