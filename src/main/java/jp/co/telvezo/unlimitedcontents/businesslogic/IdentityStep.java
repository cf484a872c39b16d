/*
 * Start step of the Authentication flow: when the flow reports finish, it runs the subscription
 * check for the stored login, or, with no login stored, posts an IdentityErrorTask that throws
 * [004].
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class IdentityStep implements FinishListener {
	final ContentsManager owner;
	final Activity activity;
	final Handler handler;

	IdentityStep(ContentsManager owner, Activity activity, Handler handler) {
		this.owner = owner;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		UserLogin login = BusinessLogic.fetchUserLogin();
		if (login != null) {
			BusinessLogic.checkAndUpdateSubscriptionOwned(activity, login);
		} else {
			handler.post(new IdentityErrorTask(this));
		}
	}
}
