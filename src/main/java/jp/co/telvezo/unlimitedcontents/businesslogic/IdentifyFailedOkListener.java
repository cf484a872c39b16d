/*
 * OK button of the identify-failed or offline dialog: finishes the activity, while the dismiss
 * listener's isFinishing check avoids finishing it twice.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

class IdentifyFailedOkListener implements DialogInterface.OnClickListener {
	final LaunchResultHandler owner;

	IdentifyFailedOkListener(LaunchResultHandler launchResultHandler) {
		this.owner = launchResultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
