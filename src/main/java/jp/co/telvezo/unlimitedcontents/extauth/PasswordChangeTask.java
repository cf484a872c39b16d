/*
 * Runs the password update in the background behind a non-cancelable progress dialog and reports
 * the outcome. doInBackground collects the account key and the stored access token, then calls
 * PasswordChangeRequest with retries and turns an HTTP error into a status response. onPostExecute
 * treats only a no-content response as success and tells the activity. Any other outcome shows an
 * error dialog; an unauthorized response logs out first and closes the screen when the dialog is
 * dismissed.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.ApiStatusResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class PasswordChangeTask extends AsyncTask<Void, Void, ApiStatusResponse> {
    final PasswordChangeFragment fragment;
    private ProgressDialog progressDialog;

    PasswordChangeTask(PasswordChangeFragment f) {
        fragment = f;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage(fragment.getString(R.string.password_changing));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected ApiStatusResponse doInBackground(Void... params) {
        UserLogin user = BusinessLogic.fetchUserLogin();
        // Without a stored user login, the account id sent is null.
        String accountId = (user != null) ? user.getCompanyUserKey() : null;
        String accessToken = DatabaseFacade.getInstance().getAccessToken().getAccessToken();
        RetryConnection<ApiStatusResponse> accountUpdateConnection = new PasswordChangeRequest(this, fragment.getActivity(), 3, 3000L, accessToken, null, accountId);

        ApiStatusResponse result = null;
        try {
            result = accountUpdateConnection.executeWithRetry();
        } catch (HttpResponseException e) {
            // An HTTP error becomes a response that carries only its status code, so onPostExecute
            // can test it for unauthorized like a normal reply.
            result = new ApiStatusResponse(e.getResponseCode());
        }

        return result;
    }

    @Override
    protected void onPostExecute(ApiStatusResponse result) {
        progressDialog.dismiss();

        // A null result also counts as failure.
        if (result == null || !result.isNoContent()) {
            final DialogInterface.OnDismissListener listener;

            if (result != null && result.isUnauthorized()) {
                // Logout happens before the dialog appears, and the listener then finishes the
                // activity on dismissal.
                AuthLogout.logout(fragment.getActivity());
                listener = new FinishOnDismissListener(this);
            } else {
                listener = null;
            }

            fragment.showErrorDialog(R.string.error_id_optim_account_psswd_change_faild, R.string.failed_password_change, listener);
        } else if (fragment.listener != null) {
            fragment.listener.onPasswordChanged();
        }
    }
}
