/*
 * Agree button of the terms dialog: stores PREFS_KEY_TERMS_AGREEMENT as true in the package-named
 * preferences, synchronously via commit, then notifies the host's listener, if one is attached,
 * that the terms were accepted.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class TermsAgreeClickListener implements DialogInterface.OnClickListener {
	private final TermsAgreementDialog dialog;

	TermsAgreeClickListener(TermsAgreementDialog termsAgreementDialog) {
		this.dialog = termsAgreementDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Activity activity = dialog.getActivity();
		SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		pref.edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
		if (dialog.listener != null) {
			dialog.listener.onTermsAgreed();
		}
	}
}
