/*
 * Runnable that sends the stored user's bookmark list with the captured context, and does nothing
 * when no user login is stored.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

final class UserRefreshRunnable implements Runnable{
	@Override
	public void run() {
		if (BusinessLogic.fetchUserLogin() != null) {
			BusinessLogic.sendBookmarkList(BusinessLogic.fetchUserLogin(), context);
		}
	}

	UserRefreshRunnable(Context context) {
		super();
		this.context = context;
	}

	private final Context context;
}
