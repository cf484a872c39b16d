/*
 * Runnable that sends the stored user's history list with the captured context, and does nothing
 * when no user login is stored.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

final class UserInitRunnable implements Runnable{
	@Override
				public void run() {
					if (BusinessLogic.fetchUserLogin() != null) {
						BusinessLogic.sendHistoryList(BusinessLogic.fetchUserLogin(), context);
					}
				}

	UserInitRunnable(Context context) {
		super();
		this.context = context;
	}

	private final Context context;
}
