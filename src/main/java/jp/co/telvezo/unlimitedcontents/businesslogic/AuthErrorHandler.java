/*
 * Turns a failed login result into the matching error dialog and, from the dialog buttons,
 * restarts login through a fresh Authentication built from the owner's listeners and user data.
 * handleResult dispatches on the result code: multi-login, license, no-contract and every other
 * failure each get their own dialog, while Success is rejected. The use-limit dialog is throttled
 * through shared preferences named after the package, so it stays hidden for a day after it was
 * last dismissed. Every dialog here uses the owner's activity and cannot be closed by tapping
 * outside it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.purchase.PurchaseContent;
import jp.co.telvezo.unlimitedcontents.model.purchase.PurchaseDialogStorage;

/**
 * 認証時に発生するエラーをハンドルするクラスです.
 */
class AuthErrorHandler {
	/**
	 * Source of the activity, listeners and user login that every dialog and restarted login uses.
	 */
	final Authentication owner;
	/**
	 * Result code that handleResult branches on; set in the constructor.
	 */
	LoginResultCode error;

	AuthErrorHandler(Authentication owner, LoginResultCode error) {
		this.owner = owner;
		this.error = error;
		AppLog.d("Authentication", "ErrorHandler");
	}

	private void showMultiLoginError() {
		AppLog.d("Authentication", "handleMultiLoginError");

		AlertDialog dialog = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setTitle(R.string.error_id_multi_login)
				.setMessage(R.string.error_multi_login)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retries with rewrite=true, which skips the input dialog and runs the
						// login task directly.
						startLogin(true);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * cache supplies the hidden flag and response message, which only the generic login error
	 * dialog reads; the other branches ignore it.
	 */
	void handleResult(BannerCache cache) {
		AppLog.d("Authentication", "doAction: " + error.name());
		switch (error) {
			case Success:
				// Callers must only pass failures here; a success code reaching this point is
				// treated as a programming error.
				throw new InternalError();
			case Failure_MultiLogin_Error:
				showMultiLoginError();
				break;
			case Failure_LICENSE_ERROR:
				showLicenseErrorDialog();
				break;
			case Failure_No_Contract:
				showNoContractDialog();
				break;
			default:
				// Every remaining failure code lands in the generic dialog, whose content depends
				// on the user's login status.
				showLoginErrorDialog(cache);
				break;
		}
	}

	/**
	 * Builds a new Authentication rather than reusing owner, copying its three listeners and
	 * userLogin so the retry reports to the same callers. rewrite=true runs the login task at once
	 * with arguments true and false; false shows the credentials dialog so the user can re-enter
	 * them.
	 */
	private void startLogin(final boolean rewrite) {
		final Authentication auth = new Authentication(owner.activity);
		auth.setStartListener(owner.startListener);
		auth.setCompleteListener(owner.completeListener);
		auth.setLoginListener(owner.loginListener);
		auth.userLogin = owner.userLogin;
		auth.rewrite = rewrite;
		if (auth.rewrite) {
			auth.loginTask.executeOnExecutor(ExecutorHolder.EXECUTOR, true, false);
		} else {
			auth.createLoginDialog().show();
		}
	}

	private void showNoContractDialog() {
		AppLog.d("Authentication", "handleNoContract");

		final AlertDialog dialog = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setTitle(R.string.error_id_no_contract)
				.setMessage(R.string.error_no_contract)
				.setNegativeButton(R.string.re_input, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Re-input path: reopens the login dialog instead of retrying with the
						// stored credentials.
						startLogin(false);
					}
				})
				.setPositiveButton(R.string.ok, null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * ログインエラーダイアログを表示します。
	 * @param cache エラー情報
	 */
	private void showLoginErrorDialog(BannerCache cache) {
		AppLog.d("Authentication", "handleLoginError");

		final AlertDialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		// USE_LIMIT users get the throttled use-limit dialog; any other status falls to the
		// cannot-use dialog.
		if (owner.userLogin.getLoginStatus().equals(LoginStatus.USE_LIMIT)) {
			// 起動利用制限ダイアログ

			// タイトル表示部分
			String title;
			// Title rule, shared with the cannot-use branch below: hidden shows the bare error id,
			// a blank message shows the no-response-code variant, otherwise the message is
			// appended to the with-response-code title.
			if (cache.hidden) {
				title = owner.activity.getString(R.string.error_id_use_limit);
			} else if (org.apache.commons.lang3.StringUtils.isBlank(cache.message)) {
				title = owner.activity.getString(R.string.error_id_use_limit_error_no_responsecode);
			} else {
				title = owner.activity.getString(R.string.error_id_use_limit_error_with_responsecode) + cache.message;
			}

			// メイン表示部分
			String msg = owner.activity.getString(R.string.msg_use_limit, owner.userLogin.getCannotUseShiftDays(),
					owner.userLogin.getCannotUseShiftDays());


			// 前回ダイアログを閉じてから1日以内の場合はダイアログを表示しない
			boolean bIsDialogLoop = false;
			SharedPreferences sp = owner.activity.getSharedPreferences(owner.activity.getPackageName(), Context.MODE_PRIVATE);
			// Defaults to 0 when never stored, so the first time the elapsed value equals the
			// current epoch time and the dialog is shown.
			long prevUseLimitReached = sp.getLong("PREFS_KEY_USE_LIMIT_SHOW_DIALOG_MS", 0);
			// The window is 86,400,000 ms, which fits in int arithmetic. Example: a dismissal 10
			// hours ago gives 36,000,000, below the window, so the dialog is skipped.
			if (System.currentTimeMillis() - prevUseLimitReached < 1 * 24 * 60 * 60 * 1000) {
				bIsDialogLoop = true;
			}

			if (bIsDialogLoop) {
				// Even when suppressed, the login listener gets the same reset that the OK button
				// gives it.
				owner.loginListener.reset();
				return;
			}

			// 起動利用制限ダイアログの作成
			dialog = builder.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							owner.loginListener.reset();
						}
					}).create();

			// The timestamp is written on dismissal, not on show, so the one-day window counts
			// from when the user closed the dialog; commit writes synchronously.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// ダイアログを閉じた時刻を格納
					owner.activity.getSharedPreferences(owner.activity.getPackageName(), Context.MODE_PRIVATE)
							.edit().putLong("PREFS_KEY_USE_LIMIT_SHOW_DIALOG_MS",
							System.currentTimeMillis()).commit();
				}
			});
		} else {
			// 異常終了ダイアログ
			// タイトル表示部分
			String title;
			if (cache.hidden) {
				title = owner.activity.getString(R.string.error_id_cannot_use);
			} else if (org.apache.commons.lang3.StringUtils.isBlank(cache.message)) {
				title = owner.activity.getString(R.string.error_id_cannot_use_error_no_responsecode);
			} else {
				title = owner.activity.getString(R.string.error_id_cannot_use_error_with_responsecode) + cache.message;
			}

			dialog = builder.setTitle(title)
					.setMessage(R.string.msg_cannot_use)
					.setNegativeButton(R.string.re_input, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startLogin(false);
						}
					})
					.setPositiveButton(R.string.ok, null)
					.create();
		}

		// Shared by both branches; the suppressed use-limit case returned earlier and never gets
		// here.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showLicenseErrorDialog() {
		AppLog.d("Authentication", "handleLicenseError");

		PurchaseContent purchase;

		String title;
		String message;
		String negative;
		String neutral;
		String positive = null;
		String url = null;

		// 前回取得したライセンスエラー時の購入誘導文言を取得する
		final PurchaseDialogStorage store = new PurchaseDialogStorage(owner.activity);
		// Text saved from an earlier license error; null means none is available.
		purchase = store.load();

		// 保存された文言がない場合は既定の文言を使う
		if (purchase == null) {
			AppLog.d("Authentication", "handleLicenseError: purchase == null");
			title = owner.activity.getString(R.string.error_id_license_error);
			message = owner.activity.getString(R.string.failed_license_error);
			negative = owner.activity.getString(R.string.re_input);
			neutral = owner.activity.getString(R.string.buy_account);
			// Defaults carry no URL, so no positive button is added in this case.
			positive = null;
		} else {
			title = purchase.getTitle();
			message = purchase.getMessage();
			negative = purchase.getNegativeButtonText();
			neutral = purchase.getNeutralButtonText();
			url = purchase.getUrl();
			positive = purchase.getPositiveButtonText();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		// タイトル設定
		builder.setTitle(title);
		// メッセージ設定
		builder.setMessage(message);
		// ネガティブボタン
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startLogin(false);
			}
		});
		// ニュートラルボタン
		builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens settings through the owner instead of retrying login.
				owner.openSettings();
			}
		});

		// URLがある場合のみポジティブボタンを設定する
		if (!(url == null)) {
			builder.setPositiveButton(positive, new UrlClickListener(this, url));
		}

		// ダイアログ生成
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
