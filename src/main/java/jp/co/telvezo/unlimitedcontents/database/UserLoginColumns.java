/*
 * Column-name constants for the single-table login database. UserLoginDatabaseHelper builds its
 * CREATE TABLE from them, and UserLoginDatabaseFacade uses them as table and column keys.
 * Implementing BaseColumns supplies the _ID name used as the primary key.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.provider.BaseColumns;

public class UserLoginColumns implements BaseColumns {
    /**
     * This is the table name, not a column; it is used in the CREATE and DROP statements and in
     * every insert, update and query.
     */
    public static final String USER_LOGIN = "user_login";

    /**
     * ユーザーID
     */
    public static final String USER_ID = "user_id";

    /**
     * 企業コード
     */
    public static final String COMPANY_CODE = "company_code";

    /**
     * GUID
     */
    public static final String GUID = "guid";

    /**
     * ログインパスワード
     */
    public static final String PASSWORD = "password";

    /**
     * 識別情報
     */
    public static final String IDENTIFY = "identify";

    /**
     * 最終ログイン時刻
     */
    public static final String LAST_LOGIN_DATE = "last_login_date";

    /**
     * ログイン状態
     */
    public static final String LOGIN_STATUS = "login_status";

    /**
     * アプリ内課金
     */
    public static final String IN_APP_BILLING = "in_app_billing";

    /**
     * ライセンス日時
     */
    public static final String LICENSE_DATE = "licenseDate";

    /**
     * 無制限ユーザーかどうか
     */
    public static final String LICENSE_UNLIMITED = "license_unlimited";

    /**
     * コンテンツが使えない日数
     */
    public static final String CANNOT_USE_SHIFT_DAYS = "cannot_use_shift_days";
}
