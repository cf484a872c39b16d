/*
 * ProgressTask that logs in an account while showing a progress message. The constructor wires a
 * LoginWorker for the background work and a LoginResultHandler for the result, both given
 * updateAccount.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

public class LoginTask extends ProgressTask {
    static final String TAG = "LoginTask";
    /**
     * The retry count and the timeout in milliseconds are passed to each RetryConnection that
     * LoginWorker creates.
     */
    static final int CONNECTION_RETRY_COUNT = 3;
    static final int CONNECTION_TIMEOUT = 3000;

    final Activity activity;
    final UserLogin account;
    final Handler handler;
    /**
     * Filled by LoginWorker with a copy of the stored user read before saving; ReLoginListener
     * logs in with it.
     */
    UserLogin refreshedAccount;

    LoginListener listener;

    /**
     * コンストラクタ
     *
     * @param activity   起動元Activity
     * @param account    ログインするユーザー
     */
    public LoginTask(Activity activity, UserLogin account, boolean updateAccount) {
        super(activity, activity.getString(R.string.login_ing));
        this.activity = activity;
        this.account = account;
        // A no-argument Handler binds to the looper of the thread that builds the task;
        // LoginWorker posts ErrorThrower to it.
        this.handler = new Handler();

        // updateAccount tells the worker whether to sync on account change, and tells the handler
        // whether to offer re-login.
        setWorker(new LoginWorker(this, updateAccount));
        setCallback(new LoginResultHandler(this, updateAccount));
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
