/*
 * Closes the activity when the database error dialog is dismissed, skipping finish if the activity
 * is already finishing.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

class DbErrorDismissListener implements DialogInterface.OnDismissListener {
	final LaunchResultHandler owner;

	DbErrorDismissListener(LaunchResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!owner.activity.isFinishing()) {
			owner.activity.finish();
		}
	}
}
