/*
 * Starts account creation for the user's identify value under the fixed "android-default" key,
 * showing a progress title while it runs. On success the owning Authentication is started again;
 * on failure a trial-failed dialog is shown that cannot be closed by tapping outside it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountListener;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountResult;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountTask;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * {@link Authentication} 画面上のトライアルボタンのListener.
 */
class TrialButtonListener implements DialogInterface.OnClickListener {
	final Authentication owner;
	TrialButtonListener(Authentication owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final CreateAccountTask t = new CreateAccountTask(owner.activity, "android-default", owner.userLogin.getIdentify(), owner.activity.getString(R.string.trial_progress_title));
		t.setListener(new CreateAccountListener() {
			@Override
			public void onCreateAccountResult(CreateAccountResult result) {
				// Detaches the listener before acting on the result.
				t.clearListener();
				if (result.isSuccess()) {
					owner.start();
				} else {
					AppLog.e("Authentication", "CreateAccountAsyncTask failed");
					final AlertDialog dialog = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
							.setTitle(R.string.error_id_trial_failed)
							.setMessage(R.string.trial_failed)
							.setPositiveButton(R.string.ok, null)
							.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
		});
		// The listener is set before execute so the result is delivered to it.
		t.execute();
	}
}
