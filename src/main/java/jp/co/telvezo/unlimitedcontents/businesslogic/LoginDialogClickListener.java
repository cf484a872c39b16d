/*
 * Handles the dialog's login button. It splits the typed id into company code and user id, then
 * either shows a fresh login dialog or stores the credentials in the owner's record and starts the
 * login task.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final EditText idText;
	final EditText passwordText;
	final Authentication owner;

	LoginDialogClickListener(Authentication owner, EditText idText, EditText passwordText) {
		this.owner = owner;
		this.idText = idText;
		this.passwordText = passwordText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String id = idText.getText().toString();
		String password = passwordText.getText().toString();

		String[] split;
		try {
			// splitKey signals a malformed id with IllegalArgumentException. Index 0 is stored as
			// the company code and index 1 as the user id.
			split = UserLogin.splitKey(id);
		} catch (IllegalArgumentException e) {
			// 入力が不正な場合はダイアログを再表示する
			AlertDialog loginDialog = owner.createLoginDialog();
			loginDialog.show();
			return;
		}

		// An empty password reopens the dialog. The new dialog is filled from the stored record,
		// so the values just typed are not kept.
		if (password.isEmpty()) {
			AlertDialog loginDialog = owner.createLoginDialog();
			loginDialog.show();
		} else {
			owner.userLogin.setCompanyCodeForBilling(split[0]);
			owner.userLogin.setUserId(split[1]);
			owner.userLogin.setPassword(password);
			AppLog.info("Authentication", "setPositiveButton rewrite = " + owner.rewrite);
			// The second parameter, true, makes LoginTask clear the guid before logging in with
			// the new credentials.
			owner.loginTask.executeOnExecutor(ExecutorHolder.EXECUTOR, owner.rewrite, true);
		}
	}
}
