/*
 * Dialog button handler that opens a fixed URL in another activity, started through the activity
 * reached via owner.owner.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlClickListener implements DialogInterface.OnClickListener {
	final AuthErrorHandler owner;
	final String url;

	UrlClickListener(AuthErrorHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The URL string passed in at construction becomes the view intent's data as it is,
		// whichever dialog button was pressed.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.owner.activity.startActivity(intent);
	}
}
