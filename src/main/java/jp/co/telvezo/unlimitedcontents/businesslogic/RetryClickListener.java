/*
 * Dialog click listener that, whichever button fired it, asks the owning Authentication to open
 * settings.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

/**
 * {@link Authentication} 画面上の再試行ボタンのListener
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	final Authentication owner;


	RetryClickListener(Authentication owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.openSettings();

	}
}
