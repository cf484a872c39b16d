/*
 * Keeps the single logged-in user record in an encrypted SQLCipher database, plus an in-memory
 * copy of it. init opens the database with a key built from DatabaseKeyProvider's prefix.
 * saveUser, getCurrentUser and fetchUserFromDatabase then share that handle and the cached
 * UserLogin, and destroy closes both and empties the cache. Each public instance method is
 * synchronized on the singleton, so the handle, helper and cache change under one lock.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * ログイン情報にアクセスするデータベースのファサード
 */
public class UserLoginDatabaseFacade {

    private static final String TAG = "UserLoginSQLiteDatabaseFacade";
    private static final String DB_KEY_SUFFIX = "1234567890";

    /**
     * Fixed _id of the only login row. Inserts force this value, and both updates and the "_id =
     * 1" query in fetchUserFromDatabase target it.
     */
    private static final long LOGIN_ROW_ID = 1;
    private static final UserLoginDatabaseFacade INSTANCE = new UserLoginDatabaseFacade();
    private Context context;
    private UserLoginDatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Last login saved or read; getCurrentUser and getSessionToken answer from it without a query.
     */
    private UserLogin cachedLogin;

    private UserLoginDatabaseFacade() {
    }

    public static UserLoginDatabaseFacade getInstance() {
        return INSTANCE;
    }

    /**
     * UserLogin を DBに insert または update する
     *
     * @param userLogin save insert or update対象のUserLoginデータ
     */
    private boolean insertOrUpdate(final UserLogin userLogin) {

        if (userLogin == null) {
            return false;
        }

        ContentValues values = userLogin.toContentValues();
        // Pinning _id on insert keeps the table at one row; a second insert with the same key
        // fails on the primary key and returns -1.
        if (userLogin.isNew()) {
            // 新規の場合は _id を固定値にする
            values.put(UserLoginColumns._ID, LOGIN_ROW_ID);
        }

        boolean result;
        if (userLogin.isNew()) {
            // insert
            long rowId = this.database.insert(UserLoginColumns.USER_LOGIN, null, values);

            // insert returns -1 on failure and otherwise the new row id, which is then copied onto
            // the model.
            result = rowId != -1;
            if (result) {
                userLogin.setRowId(rowId);
            }
        } else {
            // update
            int rowCount = this.database.update(UserLoginColumns.USER_LOGIN, values, "_id = ?",
                    new String[]{String.valueOf(LOGIN_ROW_ID)});

            // Success means exactly one changed row; 0 means row 1 does not exist yet, for example
            // when a login that is not new is saved into a freshly created table.
            result = rowCount == 1;
        }

        return result;
    }

    /**
     * 使う前に1回呼び出す。
     * DBを開く。
     *
     * @param applicationContext アプリのコンテキスト
     */
    public synchronized void init(final Context applicationContext) {
        AppLog.debug(TAG, "init IN");
        // Reopens only when the helper or the database is missing, so repeated calls do nothing
        // until destroy runs.
        if (this.helper == null || this.database == null) {
            this.context = applicationContext;
            this.helper = new UserLoginDatabaseHelper(this.context);
            String keyPrefix = DatabaseKeyProvider.getKeyPrefix(this.context);
            // The SQLCipher passphrase is DatabaseKeyProvider's prefix followed by DB_KEY_SUFFIX;
            // the same pair is needed on every open to decrypt the existing file.
            this.database = this.helper.getWritableDatabase(keyPrefix + DB_KEY_SUFFIX);
            this.cachedLogin = null;
            AppLog.debug(TAG, "init OUT");
        }
    }

    /**
     * ログイン情報を保存する。
     *
     * @param login 保存するログイン情報
     * @return 保存に成功したかどうか
     */
    public synchronized boolean saveUser(final UserLogin login) {
        boolean success = false;
        System.currentTimeMillis();
        if (login != null) {

            // Needs init to have run, because context is assigned only there. The company code is
            // stored even when the database is closed and the save then returns false.
            SharedPreferences sharedPreferences = this.context
                    .getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putString("PREFS_KEY_COMPANY_CODE", login.getCompanyCode()).commit();

            if (this.database != null) {
                success = this.insertOrUpdate(login);
                if (success) {
                    // The cache is replaced only after a successful write, so a failed save leaves
                    // the previous login visible to getCurrentUser.
                    this.cachedLogin = login;
                }
            }
        }
        return success;
    }

    /**
     * 使い終わったらよぶ
     * DBを閉じる。
     */
    public synchronized void destroy() {
        AppLog.debug(TAG, "destroy()");
        if (this.database != null) {
            // Closes the database before the helper and nulls both, so that init will reopen them
            // and the other methods treat the store as closed.
            this.database.close();
            this.database = null;
        }

        if (this.helper != null) {
            this.helper.close();
            this.helper = null;
        }

        this.cachedLogin = null;
    }

    public synchronized UserLogin getCurrentUser() throws NoUserLoginException {
        AppLog.debug(TAG, "fetch IN");
        UserLogin userLogin;
        if (this.database == null) {
            throw new NoUserLoginException(this);
        }

        if (this.helper == null) {
            throw new NoUserLoginException(this);
        }

        // A cache hit returns the same object that saveUser or the last fetch stored, so a
        // caller's changes to it are visible to later callers.
        if (this.cachedLogin != null) {
            AppLog.debug(TAG, "UserLogin.fetch(): hit cache");
            userLogin = this.cachedLogin;
        } else {
            userLogin = this.fetchUserFromDatabase();
        }
        return userLogin;
    }

    /**
     * データを取得する。
     *
     * @return UserLogin
     * @throws NoUserLoginException DBが開かれていないか、データがない場合
     */
    public synchronized UserLogin fetchUserFromDatabase() throws NoUserLoginException {

        AppLog.debug(TAG, "fetchFromDatabase IN");

        if (this.database == null) {
            throw new NoUserLoginException(this);
        }

        if (this.helper == null) {
            throw new NoUserLoginException(this);
        }

        Cursor cursor =
                this.database.query(UserLoginColumns.USER_LOGIN, null, "_id = 1", null, null, null, null);

        int columnId;
        // An empty result means no login has been saved yet; the cursor is closed before the
        // exception is thrown.
        if (!cursor.moveToFirst()) {
            cursor.close();
            throw new NoUserLoginException(this);
        }

        if (cursor.getCount() > 1) {
            cursor.close();
            throw new IllegalStateException();
        }

        // get column index
        columnId = cursor.getColumnIndex(UserLoginColumns._ID);
        int columnUserId = cursor.getColumnIndex(UserLoginColumns.USER_ID);
        int columnCompanyCode = cursor.getColumnIndex(UserLoginColumns.COMPANY_CODE);
        int columnGuid = cursor.getColumnIndex(UserLoginColumns.GUID);
        int columnPassword = cursor.getColumnIndex(UserLoginColumns.PASSWORD);
        int columnIdentify = cursor.getColumnIndex(UserLoginColumns.IDENTIFY);
        int columnLastLoginDate = cursor.getColumnIndex(UserLoginColumns.LAST_LOGIN_DATE);
        int columnLoginStatus = cursor.getColumnIndex(UserLoginColumns.LOGIN_STATUS);
        int columnInAppBilling = cursor.getColumnIndex(UserLoginColumns.IN_APP_BILLING);
        int columnLicenseDate = cursor.getColumnIndex(UserLoginColumns.LICENSE_DATE);
        int columnLicenseUnlimited = cursor.getColumnIndex(UserLoginColumns.LICENSE_UNLIMITED);
        int columnCannotUseShiftDays = cursor.getColumnIndex(UserLoginColumns.CANNOT_USE_SHIFT_DAYS);

        // convert cursor to model
        UserLogin loginUser = new UserLogin();
        loginUser.setRowId(cursor.getLong(columnId));
        loginUser.setUserId(cursor.getString(columnUserId));
        loginUser.setCompanyCode(cursor.getString(columnCompanyCode));
        loginUser.setGuid(cursor.getString(columnGuid));
        loginUser.setPassword(cursor.getString(columnPassword));
        loginUser.setIdentify(cursor.getString(columnIdentify));
        // A stored 0 marks an absent date, so the setter is skipped; any other value becomes a
        // Date of that many epoch milliseconds.
        if (cursor.getLong(columnLastLoginDate) != 0) {
            loginUser.setLastLoginDate(new Date(cursor.getLong(columnLastLoginDate)));
        }
        loginUser.setLoginStatus(LoginStatus.fromCode(cursor.getInt(columnLoginStatus)));
        // In-app billing is true only when the stored integer equals FlagValue.True's value, while
        // license_unlimited below is true only for a stored 1.
        loginUser.setInAppBilling(cursor.getInt(columnInAppBilling) == FlagValue.True.getValue());
        if (cursor.getLong(columnLicenseDate) != 0) {
            loginUser.setLicenseDate(new Date(cursor.getLong(columnLicenseDate)));
        }
        loginUser.setLicenseUnlimited(cursor.getInt(columnLicenseUnlimited) == 1);
        loginUser.setCannotUseShiftDays(cursor.getInt(columnCannotUseShiftDays));

        // Release resources
        cursor.close();

        this.cachedLogin = loginUser;

        return loginUser;
    }

    public synchronized String getSessionToken() {
        // Reads only the cache, never the database, so it returns the empty string until a save or
        // fetch fills the cache, and again after destroy.
        return this.cachedLogin == null ? "" : this.cachedLogin.getIdentify();
    }

}
