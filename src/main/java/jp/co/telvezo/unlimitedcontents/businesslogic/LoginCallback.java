/*
 * Start listener set by ContentsTapHandler.loginAndTap. When authentication finishes, it checks
 * and updates the subscription for the stored user. If no user login is stored, it posts a
 * runnable that throws an InternalException on the handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class LoginCallback implements FinishListener {

    @Override
    public void onFinish() {
        UserLogin login = BusinessLogic.fetchUserLogin();
        if (login != null) {
            BusinessLogic.checkAndUpdateSubscriptionOwned(this.activity, login);
            return;
        } else {
            // ハンドラのスレッドでエラーを投げる
            handler.post(new ThrowLoginErrorRunnable(this));
            return;

        }
    }

    LoginCallback(ContentsTapHandler owner, Activity activity, Handler handler) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.handler = handler;
    }

    final ContentsTapHandler owner;
    final Activity activity;
    final Handler handler;
}
