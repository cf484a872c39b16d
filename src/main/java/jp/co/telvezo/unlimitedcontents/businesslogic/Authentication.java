/*
 * Drives the login flow for an activity that must also be a TopicProvider. start() reads the
 * stored UserLogin and either shows a credential dialog or runs the ProgressTask, whose worker
 * callback execute() calls runLogin. runLogin calls the login API and, for some result codes, the
 * licence-date API, using retrying tasks that all fill one shared BannerCache. It then reconciles
 * with the database and saves the user. The task's result comes back through onResult, which
 * notifies the listeners and hands failures to AuthErrorHandler. Dialog buttons, retrying tasks
 * and error runnables read the package-visible fields userLogin, rewrite, loginTask and activity
 * directly.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.SettingsActivity;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;
import jp.co.telvezo.unlimitedcontents.login.ResultCallback;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyException;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

public class Authentication implements Worker, ResultCallback {

    private static final String TAG = "Authentication";
    /**
     * Retry count and timeout in milliseconds, passed to every retrying connection built in this
     * class.
     */
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;

    final Activity activity;
    private final Handler handler;
    FinishListener startListener;
    ProgressTask loginTask;
    Controllable loginListener;
    /**
     * Sent as the first task parameter on every login start; callLogin forwards it to LoginTask as
     * that task's rewrite flag for the login API.
     */
    boolean rewrite = false;
    UpdateListener completeListener;
    /**
     * The record the flow works on. It is set by start() from the database or by loginWith, then
     * read and filled by the dialog listener and the login tasks; createLoginDialog throws while
     * it is null.
     */
    UserLogin userLogin;

    /**
     * Only this constructor creates the ProgressTask and wires this object as both its worker and
     * its callback, so start() needs an instance built here. It rejects any activity that is not a
     * TopicProvider, which the cast in openSettings relies on. The Handler binds to the looper of
     * the constructing thread.
     */
    public Authentication(Activity activity) {
        this.activity = activity;
        if (!(activity instanceof TopicProvider)) {
            throw new IllegalArgumentException("GetShowOnSettingArrayListInterfaceを" +
                    "implementsしてください。");
        }
        this.loginTask =
                new ProgressTask(activity, activity.getString(R.string.certification));
        loginTask.setCallback(this);
        loginTask.setWorker(this);
        this.handler = new Handler();
        this.startListener = null;
    }

    /**
     * Leaves loginTask null and skips the TopicProvider check, so an instance from newInstance can
     * use loginWith but start() throws IllegalStateException.
     */
    private Authentication(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.startListener = null;
    }

    static Authentication newInstance(Activity activity, Handler handler) {
        return new Authentication(activity, handler);
    }

    // UserLogin を Database から取得する
    // 無い場合は新規作成し、Identify をサーバから取得する
    public static UserLogin createUserLogin(Context context) throws DatabaseKeyException {
        AppLog.info(TAG, "createUserLogin");
        DatabaseKeyProvider.init(context);
        UserLogin userLogin = BusinessLogic.fetchUserLogin();

        if (userLogin == null) {
            AppLog.info(TAG, "fetchUserLogin result == null");

            // A fresh record starts with status NONE, which makes createLoginDialog offer the
            // trial button. This method only returns the record and does not save it.
            userLogin = new UserLogin();
            userLogin.setCompanyCodeForBilling("android-default");
            userLogin.setLoginStatus(LoginStatus.NONE);

            String fetchedIdentify =
                    (String) new AuthTokenLoader(context, RETRY_COUNT, TIMEOUT_MS, context)
                    .executeSafely();
            // If the identify cannot be fetched, the whole result is null rather than a record
            // without an identify.
            if (fetchedIdentify == null) {
                userLogin = null;
            } else {
                userLogin.setIdentify(fetchedIdentify);
                AppLog.info(TAG, "identify=" + userLogin.getIdentify());
            }
        }
        return userLogin;
    }

    /**
     * The parameter is reassigned, so the caller gets whatever the IdentitiesLoader produces, cast
     * to UserLogin, not the object passed in.
     */
    static UserLogin loginWithUserLogin(UserLogin userLogin, Context context) {
        IdentitiesLoader identityLoader =
                new IdentitiesLoader(context, RETRY_COUNT, TIMEOUT_MS, userLogin, context);
        userLogin = (UserLogin) identityLoader.executeSafely();
        return userLogin;
    }

    // ログインAPIと契約期限取得APIを呼び出し、結果を返す
    private BannerCache callLogin(boolean forced, boolean needsAccountDateUpdate) {
        AppLog.info(TAG, "callLoginMethod: rewrite: " + forced);
        // Every outcome lands in this one BannerCache: LoginTask sets payload and message,
        // LoginInfoTask sets the licence fields, and HTTP errors overwrite message.
        BannerCache result = new BannerCache();

        // オフライン時(ネットワーク未接続)
        if (!AppUtils.isNetworkConnected(activity)) {
            AppLog.info(TAG, "offline");
            result.hidden = true;
        } else {
            // Argument order matters here: needsAccountDateUpdate becomes LoginTask's flag, which
            // clears the guid before the request, and forced becomes its rewrite flag.
            RetryConnection<Void> loginTask = new LoginTask(this, this.activity, RETRY_COUNT, TIMEOUT_MS,
                    needsAccountDateUpdate, result, forced);

            try {
                loginTask.executeWithRetry();

            } catch (HttpResponseException e) {
                AppLog.warn(TAG, e.getMessage());
                // Records the HTTP status as three digits: 404 stays "404" and 5 becomes "005".
                // This replaces the "200" that a successful call writes.
                result.message = String.format("%03d", e.getResponseCode());
            }

            // login の結果に応じて契約期限の取得を行う
            if (result.payload.getResultCode().equals(LoginResultCode.Success) ||
                    result.payload.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)  ||
                    result.payload.getResultCode().equals(LoginResultCode.Failure_LICENSE_ERROR)) {
                Boolean connectSucceeded;

                LoginInfoTask task = new LoginInfoTask(this, activity, RETRY_COUNT, TIMEOUT_MS, result);
                // Starts at false so that an exception from the retrying call still counts as a
                // failure below.
                connectSucceeded = Boolean.FALSE;
                try {
                    connectSucceeded = task.executeWithRetry();
                } catch (HttpResponseException e) {
                    AppLog.warn(TAG, e.getMessage());

                    result.message = String.format("%03d", e.getResponseCode());
                }

                // A null or false answer from the licence task turns even a Success into Failure.
                if (connectSucceeded == null || !connectSucceeded) {
                    result.payload.setResultCode(LoginResultCode.Failure);
                }
            }
        }
        return result;
    }

    // ログインのためのダイアログの生成
    final AlertDialog createLoginDialog() {
        // Fields are prefilled from userLogin, so text typed into an earlier dialog reappears only
        // if it was stored in that record. Status NONE gets the trial button and any other status
        // gets the purchase button. Touching outside does not dismiss the dialog, and cancel only
        // closes it.
        if (userLogin == null) {
            throw new IllegalStateException();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 5);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.login, null);

        EditText userIdText = (EditText) view.findViewById(R.id.userid_editText);
        EditText passwordText = (EditText) view.findViewById(R.id.password_editText);

        userIdText.setText(userLogin.getBillingKey());
        passwordText.setText(userLogin.getPassword());
        dialog.setView(view).setPositiveButton(R.string.login, new LoginDialogClickListener(this, userIdText, passwordText));

        if (userLogin.getLoginStatus().equals(LoginStatus.NONE)) {
            dialog.setNeutralButton(R.string.try_free_twenty_four,
                    new TrialButtonListener(this));
        } else {
            dialog.setNeutralButton(R.string.buy_account,
                    new RetryClickListener(this));
        }

        dialog.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Inside SettingsActivity it only reveals the settings entry. From any other activity it
     * starts SettingsActivity with the activity's topics and the in-app billing extra set to true.
     */
    final void openSettings() {
        if (this.activity instanceof SettingsActivity) {
            SettingsActivity activity = (SettingsActivity) this.activity;
            activity.showSettingsMenuEntry();
        } else {
            Intent intent = new Intent(this.activity, SettingsActivity.class);
            TopicProvider activity = (TopicProvider) this.activity;
            intent.putExtra("KEY_SHOW_ON_SETTING_LIST", activity.getTopics());
            intent.putExtra("show in app billing", true);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Worker entry point that ProgressTask calls with the parameters given to executeOnExecutor.
     */
    @Override
    public Object execute(Object[] params) {
        return runLogin(params);
    }

    public void start() {
        AppLog.info(TAG, "start");
        // Instances made by newInstance have no task and fail here.
        if (this.loginTask == null) {
            throw new IllegalStateException();
        }

        this.userLogin = BusinessLogic.fetchUserLogin();
        // 未ログイン時はログイン要求
        if (this.userLogin == null) {
            AppLog.warn(TAG, "userLogin == null");
        }
        else if (this.userLogin.getGuid() == null) {
            if (this.userLogin.getCompanyCode().isEmpty() || this.userLogin.getUserId().isEmpty() || this.userLogin.getPassword().isEmpty()) {
                AppLog.info(TAG, "start: route 2");
                AlertDialog loginDialog = createLoginDialog();
                loginDialog.show();
            }
            else {
                AppLog.info(TAG, "start: route 1");
                AppLog.info(TAG, "start rewrite: " + this.rewrite);
                this.loginTask.executeOnExecutor(ExecutorHolder.EXECUTOR, this.rewrite, false);
            }
        }
        else {
            AppLog.info(TAG, "start: route 3");
            AppLog.info(TAG, "start rewrite: " + this.rewrite);
            this.loginTask.executeOnExecutor(ExecutorHolder.EXECUTOR, this.rewrite, false);
        }
    }

    /**
     * The complete listener hears of every finish, including a null result, before the code is
     * examined. Success starts the controlled component. A multi-login error stops it and then,
     * like every other non-success code, goes to AuthErrorHandler.
     */
    @Override
    public void onResult(Object result) {

        AppLog.info(TAG, "onComplete");
        if (this.completeListener != null) {
            this.completeListener.onUpdate();
        }
        if (result != null) {
            BannerCache task = (BannerCache) result;
            LoginResultCode code = task.payload.getResultCode();
            if (code.equals(LoginResultCode.Success)) {
                if (this.loginListener != null) {
                    this.loginListener.start();
                }
            } else if (code.equals(LoginResultCode.Failure_MultiLogin_Error)) {
                if (this.loginListener != null) {
                    this.loginListener.stop();
                }
                new AuthErrorHandler(this, code).handleResult(task);
            } else {
                new AuthErrorHandler(this, code).handleResult(task);
            }
        }
    }

    public void setLoginListener(Controllable viewerControlListener) {
        this.loginListener = viewerControlListener;
    }

    public void setCompleteListener(UpdateListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setStartListener(FinishListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Always saves the record, whatever the code. The last login date is stamped only on Success.
     * The guid, billing flag and unusable shift days are copied only for Success, multi-login and
     * licence errors. The licence date is copied only when the licence is not unlimited, so an
     * unlimited licence keeps its old date.
     */
    private void saveLoginInfo(UserLogin userLogin, BannerCache banner) {
        userLogin.applyLoginResult(banner.payload.getResultCode());

        if (banner.payload.getResultCode().equals(LoginResultCode.Success)) {
            userLogin.setLastLoginDate(new Date());
        }

        userLogin.setLicenseUnlimited(banner.checked);
        if (banner.payload.getResultCode().equals(LoginResultCode.Success)
                || banner.payload.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error) || banner.payload.getResultCode().equals(LoginResultCode.Failure_LICENSE_ERROR)) {
            userLogin.setGuid(banner.payload.getGuid());

            if (!userLogin.isLicenseUnlimited()) {
                userLogin.setLicenseDate(banner.lastChecked);
            }

            userLogin.setInAppBilling(banner.payload.getInAppBilling());
            userLogin.setCannotUseShiftDays(banner.payload.cannotUseShiftDays);
        }
        UserLoginDatabaseFacade facade = UserLoginDatabaseFacade.getInstance();
        facade.saveUser(userLogin);
        AppLog.info(TAG, "Save login info");
    }

    /**
     * Acts only for Success and multi-login. It compares the in-memory company code and the new
     * guid with the stored record, and on any difference syncs user data and clears the forced
     * contents-list fetch flag. Lookup failures are posted to the handler's thread as error
     * runnables.
     */
    private void refreshChangedLogin(UserLogin userLogin, BannerCache banner) {
        if (banner.payload.getResultCode().equals(LoginResultCode.Success) || banner.payload.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)) {
            UserLogin fetchedLogin;
            try {
                fetchedLogin = UserLoginDatabaseFacade.getInstance().fetchUserFromDatabase();
            } catch (NoUserLoginException e) {
                AppLog.warn(TAG, e.getMessage());
                this.handler.post(new UnexpectedErrorRunnable(this));
                return;
            }

            if (fetchedLogin == null) {
                this.handler.post(new UnexpectedFailureRunnable(this));
                return;
            }

            if (!userLogin.getCompanyCode().equals(fetchedLogin.getCompanyCode()) || !banner.payload.getGuid().equals(fetchedLogin.getGuid())) {
                BusinessLogic.syncUserData(fetchedLogin, activity);
                BusinessLogic.setForceContentsListFetched(this.activity, false);
            }
        }
    }

    /**
     * A missing record gives true; otherwise the record's isAuthenticated value is returned.
     */
    public static boolean needsLogin() {
        UserLogin userLogin = BusinessLogic.fetchUserLogin();

        return  userLogin == null ? true : userLogin.isAuthenticated();
    }

    /**
     * Null when no record is stored.
     */
    public static String getIdentify() {
        UserLogin userLogin = BusinessLogic.fetchUserLogin();
        return userLogin == null ? null : userLogin.getIdentify();
    }

    // ログインを実行し、結果を保存する
    void loginWith(UserLogin userLogin) {
        this.userLogin = userLogin;
        // Unlike runLogin, this runs synchronously, keeps the guid, notifies no listeners and
        // skips the database comparison before saving.
        BannerCache result = callLogin(false, false);
        this.saveLoginInfo(userLogin, result);
    }

    /**
     * The start listener's onFinish is called before any network work begins.
     */
    public BannerCache runLogin(Object... params) {

        if (this.startListener != null) {
            this.startListener.onFinish();
        }

        // params must be two Booleans, the rewrite flag and then the guid-clearing flag, as passed
        // by start() and the dialog listener.
        BannerCache result = callLogin((Boolean) params[0], (Boolean) params[1]);
        // Must run before saveLoginInfo, because it compares against the record still in the
        // database before the save overwrites it.
        refreshChangedLogin(this.userLogin, result);
        saveLoginInfo(this.userLogin, result);

        // For Success and multi-login, the listener's name becomes the progress message of the
        // login task.
        if (result.payload.getResultCode().equals(LoginResultCode.Success) || result.payload.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)) {
            if (this.loginListener != null) {
                AppLog.info(TAG, "start background work");
                String topic = this.loginListener.getName();
                this.loginTask.setMessage(topic);
                this.loginListener.isEnabled();
            }
        }
        return result;
    }
}
