/*
 * Terms-of-service dialog fragment. The hosting activity must implement TermsAgreeListener, and
 * onAttach stores it for the button listeners. Agree records the acceptance and notifies the
 * listener, the neutral button opens SettingsActivity to show the terms, and disagree only closes
 * the dialog. Touching outside does not close it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import jp.co.telvezo.unlimitedcontents.R;

public class TermsAgreementDialog extends DialogFragment {
	static final private String TAG = "selected content";
	TermsAgreeListener listener;

	public static TermsAgreementDialog newInstance() {
		return new TermsAgreementDialog();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (TermsAgreeListener) activity;
		} catch (ClassCastException e) {
			// Fails at attach time with a descriptive message instead of a bare cast error later.
			throw new ClassCastException(activity.toString() + " must implement OnTermsAgreeSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setMessage(R.string.do_you_agree_with_me_question)
				.setNegativeButton(R.string.i_do_not_agrre_with_you, null)
				.setNeutralButton(R.string.display_terms_of_service, new TermsSettingsClickListener(this))
				.setPositiveButton(R.string.i_agrre_with_you, new TermsAgreeClickListener(this)).create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
