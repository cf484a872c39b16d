/*
 * OK button of the database error dialog: finishes the activity; the dismiss listener then sees it
 * finishing and does nothing more.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

class DbErrorOkListener implements DialogInterface.OnClickListener {
	final LaunchResultHandler owner;

	DbErrorOkListener(LaunchResultHandler launchResultHandler) {
		this.owner = launchResultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
