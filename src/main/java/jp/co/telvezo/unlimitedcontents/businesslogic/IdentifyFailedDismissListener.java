/*
 * Finishes the activity when the identify-failed or offline dialog is dismissed, checking
 * isFinishing first so a finish already begun is not repeated.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

class IdentifyFailedDismissListener implements DialogInterface.OnDismissListener {
	final LaunchResultHandler owner;

	IdentifyFailedDismissListener(LaunchResultHandler launchResultHandler) {
		this.owner = launchResultHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!owner.activity.isFinishing()) {
			owner.activity.finish();
		}
	}
}
