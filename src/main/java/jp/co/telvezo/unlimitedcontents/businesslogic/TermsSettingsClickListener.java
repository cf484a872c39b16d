/*
 * Neutral button of the terms dialog: opens SettingsActivity with the "show terms" flag and the
 * host's topics under KEY_SHOW_ON_SETTING_LIST. It reads dialog.listener, so it relies on onAttach
 * having set it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.telvezo.unlimitedcontents.SettingsActivity;

class TermsSettingsClickListener implements DialogInterface.OnClickListener {
	final TermsAgreementDialog dialog;

	TermsSettingsClickListener(TermsAgreementDialog termsAgreementDialog) {
		this.dialog = termsAgreementDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(dialog.getActivity(), SettingsActivity.class);
		intent.putExtra("show terms", true);
		intent.putParcelableArrayListExtra("KEY_SHOW_ON_SETTING_LIST", dialog.listener.getTopics());
		dialog.getActivity().startActivity(intent);
	}
}
