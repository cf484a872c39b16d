/*
 * Runnable wrapper that calls InfoHelper.refreshInfo with the context captured at construction.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

final class ClearStatusRunnable implements Runnable{
	@Override
	public void run() {
		InfoHelper.refreshInfo(context);
	}

	ClearStatusRunnable(Context context) {
		super();
		this.context = context;
	}

	private final Context context;
}
