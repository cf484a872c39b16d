/*
 * Runs an auth flow off the main thread and routes its result on the main thread. onPreExecute
 * shows a progress dialog that the user cannot cancel. doInBackground gets its flow from the
 * subclass's createClient and calls authenticate. onPostExecute closes the progress dialog and
 * either moves the activity on or shows an error dialog.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public abstract class MailAddressAuthFlowTask extends AsyncTask<Void, Void, ExtAuthResult> {

    private static final String logTag = "MailAddressAuthFlowAsyncTask";

    private final Activity activity;
    private final ProgressDialog progressDialog;

    MailAddressAuthFlowTask(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.registering_user));
        // Neither the back key nor an outside touch can remove the progress dialog, so it stays
        // until onPostExecute dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    private void navigateAfterResult(ExtAuthResult result) {
        MailAddressAuthActivity mailAddressAuthActivity;

        try {
            mailAddressAuthActivity = (MailAddressAuthActivity) activity;
        } catch (ClassCastException e) {
            AppLog.error(logTag, e.getMessage());
            throw new ClassCastException("MailAddressAuthFlowAsyncTaskはMailAddressAuthActivityからの使用しか考慮していません。");
        }

        // A pre-registration success opens the mail dialog. Every other result passed in, which
        // from onPostExecute is only SUCCESS, counts as a finished registration.
        if (result == ExtAuthResult.SUCCESS_PRE_REGIST) {
            mailAddressAuthActivity.showMailDialog();
        } else {
            mailAddressAuthActivity.onRegistrationSuccess();
        }
    }

    private void showErrorDialog(ExtAuthResult result) {
        // Only a 401 from the client accounts login gets its own title. Every other result, for
        // example FAILED_GET_NONCE, uses the generic title. All of them share the same message.
        int errorTitleId = (result == ExtAuthResult.FAILED_CLIENT_ACCOUNTS_LOGIN_401) ?
                R.string.error_id_optim_account_auth_failed :
                R.string.error_id_account_auth_failed;
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(errorTitleId)
                .setMessage(R.string.account_auth_failed)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new AuthFlowDismissListener(this));
        dialog.show();
    }

    protected abstract MailAddressAuthFlow createClient();

    @Override
    protected ExtAuthResult doInBackground(Void... setups) {
        // Subclasses supply the flow, and it runs on the background thread, so it must not touch
        // views.
        MailAddressAuthFlow flow = createClient();
        return flow.authenticate();
    }

    @Override
    protected void onPostExecute(ExtAuthResult result) {
        progressDialog.dismiss();
        // A null result is treated like a generic failure instead of falling into the switch,
        // because switching on a null enum throws.
        if (result == null) {
            showErrorDialog(ExtAuthResult.FAILED);
            return;
        }

        // The three listed failures keep their own result when choosing the title. Any other value
        // is reported as FAILED.
        switch (result) {
            case SUCCESS_PRE_REGIST:
            case SUCCESS:
                navigateAfterResult(result);
                break;
            case FAILED_GET_NONCE:
            case FAILED_CLIENT_ACCOUNTS_LOGIN:
            case FAILED_CLIENT_ACCOUNTS_LOGIN_401:
                showErrorDialog(result);
                break;
            default:
                showErrorDialog(ExtAuthResult.FAILED);
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }
}
