/*
 * Supplies the login table schema to BaseDatabaseHelper as one CREATE statement, built from
 * UserLoginColumns names, and one DROP statement. The database file is user_login.db at version 1.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UserLoginDatabaseHelper extends BaseDatabaseHelper {
    private static final String DB_NAME = "user_login.db";

    /**
     * Raising this number makes BaseDatabaseHelper drop and recreate the table on the next open,
     * which deletes the saved login.
     */
    private static final int DB_VERSION = 1;

    /**
     * login_status and in_app_billing are NOT NULL, so an insert whose values omit either one
     * fails and UserLoginDatabaseFacade reports the save as failed; the other data columns accept
     * null.
     */
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE "
                    + UserLoginColumns.USER_LOGIN
                    + " ("
                    + UserLoginColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + UserLoginColumns.USER_ID
                    + " TEXT,"
                    + UserLoginColumns.COMPANY_CODE
                    + " TEXT,"
                    + UserLoginColumns.GUID
                    + " TEXT,"
                    + UserLoginColumns.PASSWORD
                    + " TEXT,"
                    + UserLoginColumns.IDENTIFY
                    + " TEXT,"
                    + UserLoginColumns.LAST_LOGIN_DATE
                    + " INTEGER,"
                    + UserLoginColumns.LOGIN_STATUS
                    + " INTEGER NOT NULL,"
                    + UserLoginColumns.IN_APP_BILLING
                    + " INTEGER NOT NULL,"
                    + UserLoginColumns.LICENSE_DATE
                    + " INTEGER,"
                    + UserLoginColumns.LICENSE_UNLIMITED
                    + " INTEGER,"
                    + UserLoginColumns.CANNOT_USE_SHIFT_DAYS
                    + " INTEGER"
                    + " );";

    /**
     * IF EXISTS lets the drop run during an upgrade even when the table was never created.
     */
    private static final String DROP_TABLE_SQL =
            "DROP TABLE IF EXISTS " + UserLoginColumns.USER_LOGIN + ";";

    /**
     * コンストラクタ。
     *
     * @param context アプリのコンテキスト。
     */
    UserLoginDatabaseHelper(Context context) {
        super(context, UserLoginDatabaseHelper.DB_NAME, UserLoginDatabaseHelper.DB_VERSION);
    }

    @Override
    protected List<String> createTableStatements() {
        // Each call returns a fresh list, sized for its single statement.
        List<String> statements = new ArrayList<String>(1);
        statements.add(CREATE_TABLE_SQL);
        return statements;
    }

    @Override
    protected List<String> dropTableStatements() {
        List<String> statements = new ArrayList<String>(1);
        statements.add(DROP_TABLE_SQL);
        return statements;
    }
}
