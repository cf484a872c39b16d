/*
 * Runs an external authentication off the UI thread and reports the outcome in a dialog. A
 * subclass supplies the flow through createRequest. onPreExecute shows a non-cancelable progress
 * dialog, doInBackground runs the flow's authenticate, and onPostExecute dismisses the progress
 * dialog and shows either a success or a failure dialog. Closing the success dialog invokes the
 * callback, while closing a failure dialog may finish the activity.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * 外部認証処理を行う AsyncTask
 */
public abstract class ExtAuthTask extends AsyncTask<Void, Void, ExtAuthResult> {
    /**
     * Built in the constructor, so it already exists when onPreExecute shows it and when
     * onPostExecute dismisses it.
     */
    private final ProgressDialog progressDialog;
    final Activity activity;
    final ExtAuthCallback callback;

    /**
     * インスタンスを生成する
     *
     * @param activity  アクティビティ
     * @param callback 完了後のコールバック
     */
    ExtAuthTask(Activity activity, ExtAuthCallback callback) {
        this.activity = activity;

        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(this.activity.getString(R.string.registering_user));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        this.callback = callback;
    }

    protected abstract AbsAuthFlow createRequest();

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected ExtAuthResult doInBackground(Void... params) {
        final AbsAuthFlow request = createRequest();
        return request.authenticate();
    }

    /**
     * ExtAuthResult に応じてダイアログを表示する。
     *
     * @param result 外部認証の結果
     */
    @Override
    protected void onPostExecute(ExtAuthResult result) {
        progressDialog.dismiss();

        // A null result is treated as FAILED, so the user still sees a dialog.
        if (result == null) {
            showFailureDialog(ExtAuthResult.FAILED);
            return;
        }

        switch (result) {
            case SUCCESS:
                showSuccessDialog();
                break;
            case FAILED_GET_NONCE:
            case FAILED_CLIENT_ACCOUNTS_LOGIN_401:
            case FAILED_CLIENT_ACCOUNTS_LOGIN:
                showFailureDialog(result);
                break;
            // Any value not listed above also falls through to the generic failure dialog.
            case FAILED:
            default:
                showFailureDialog(ExtAuthResult.FAILED);
                break;
        }
    }

    /**
     * 外部認証成功のダイアログを表示する。
     */
    private void showSuccessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.text_success_registration)
                .setNegativeButton(R.string.ok, null)
                .create();

        // Dismissal by either the OK button or the back key triggers the callback, and the
        // listener does nothing when the callback is null.
        alertDialog.setOnDismissListener(new RegistrationSuccessListener(this));
        alertDialog.show();
    }

    /**
     * 外部認証失敗のダイアログを表示する。
     */
    private void showFailureDialog(ExtAuthResult result) {
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_id_account_auth_failed)
                .setMessage(R.string.account_auth_failed)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false), this leaves the OK button as the way to close the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        // On dismissal, the activity is finished only if it is an ExtAuthActivity.
        alertDialog.setOnDismissListener(new AuthFailureDismissListener(this));

        alertDialog.show();
    }
}
