/*
 * Turns the worker's LaunchOutcome into UI once the progress task reports it. Identify failure and
 * offline launch show a dialog, and a database open failure shows one with a contact link; both
 * dialogs close the activity. A loaded or unchanged catalog is broadcast to model listeners, and a
 * catalog load error is rethrown as InternalException. The launcher's loading flag is cleared
 * first, even for cases that throw.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.ChangeListenerHub;
import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ResultCallback;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

class LaunchResultHandler implements ResultCallback {

	final ContentsListActivity activity;
	private final ContentsListLauncher owner;

	LaunchResultHandler(ContentsListActivity contentsListActivity, ContentsListLauncher contentsListLauncher) {
		this.activity = contentsListActivity;
		this.owner = contentsListLauncher;
	}

	private void showIdentifyFailedDialog() {
		Dialog ad = new AlertDialog.Builder(activity).setMessage(R.string.create_identify_failed)
				.setPositiveButton(R.string.ok, new IdentifyFailedOkListener(this)).setCancelable(false).create();
		ad.setOnDismissListener(new IdentifyFailedDismissListener(this));
		// With back and outside touch disabled, OK is the only way out, and it finishes the
		// activity.
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}

	private void showDbErrorDialog() {
		TextView linkText = new TextView(activity);
		// The contact text gets its own view with web auto-linking so the address can be tapped.
		linkText.setAutoLinkMask(Linkify.WEB_URLS);
		linkText.setText(R.string.contact_url);
		linkText.setGravity(Gravity.CENTER);
		Dialog ad = new AlertDialog.Builder(activity).setView(linkText).setMessage(R.string.db_open_error)
				.setPositiveButton(R.string.ok, new DbErrorOkListener(this)).setCancelable(false).create();
		ad.setOnDismissListener(new DbErrorDismissListener(this));
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}

	@Override
	public void onResult(Object result) {
		owner.loading = false;
		if (!(result instanceof LaunchOutcome)) {
			throw new IllegalArgumentException();
		}
		LaunchOutcome launchOutcome = (LaunchOutcome) result;
		switch (launchOutcome.result) {
		case CREATE_IDENTIFY_FAILED:
		case OFFLINE_LAUNCH:
			showIdentifyFailedDialog();
			break;
		case GET_CONTENTS_LIST:
			// A null payload also fails instanceof, so a null catalog is rejected rather than
			// broadcast.
			if (!(launchOutcome.payload instanceof ContentCatalog)) {
				throw new IllegalArgumentException();
			}
			ModelChangeNotifier.getInstance().notifyChanged((ContentCatalog) launchOutcome.payload);
			break;
		case CONTENTS_LIST_NULL_EXCEPTION:
			throw new InternalException("[002]");
		case DB_OPEN_FAILED:
			showDbErrorDialog();
			break;
		case NO_NEED_TO_RELOAD:
			// Listeners are still called, with null as the catalog, and hear the refresh that
			// ends the reset lock, as a full reload's notices do.
			ModelChangeNotifier.getInstance().notifyChanged((ContentCatalog) null);
			ChangeListenerHub.getInstance().notifyRefresh();
			break;
		// Reached by SUCCESS_CREATE_AND_RESTORE_USER_LOGIN, which execute never returns, so this
		// only logs.
		default:
			AppLog.error("Start", "invalid case");
			break;
		}
	}
}
