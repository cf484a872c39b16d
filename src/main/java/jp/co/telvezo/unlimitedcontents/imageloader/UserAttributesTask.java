/*
 * Fetches all user attributes in the background behind a progress dialog that cannot be cancelled,
 * then hands the result to an AttributesCallback. onPreExecute shows the dialog. doInBackground
 * calls UserAttributesApi and turns IO or HTTP failures into a logged null. onPostExecute
 * dismisses the dialog and either calls the listener or shows an error dialog whose dismissal
 * finishes the activity. setListener must be called before the task completes, as the listener is
 * called without a null check.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.UserAttributesApi;
import jp.co.telvezo.unlimitedcontents.api.UserAttributesResult;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class UserAttributesTask extends AsyncTask<Void, Void, List<UserAttributesResult>> {
    final static String tag = "GetUserAttributesAsyncTask";

    final Activity activity;
    private ProgressDialog progressDialog;
    private AttributesCallback listener;

    public UserAttributesTask(Activity activity) {
        this.activity = activity;
        // Built here but shown only in onPreExecute, and dismissed in onPostExecute.
        progressDialog = new ProgressDialog(activity);

        progressDialog.setMessage(activity.getString(R.string.downloading_profile_items));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showError(AttributeResultCode error) {

        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_id_attribute_input_error_get)
                .setMessage(R.string.attribute_info_input_error_get)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Once the user dismisses the dialog, the activity is finished, so a failed fetch leaves
        // the screen.
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
    }

    @Override
    protected List<UserAttributesResult> doInBackground(Void... params) {
        UserAttributesApi api = new UserAttributesApi(activity);
        try {
            // Any non-null list, even an empty one, counts as success in onPostExecute.
            return api.fetchAllUserAttributes();
        } catch (IOException e) {
            AppLog.error(tag, e.getMessage());
            return null;
        } catch (HttpResponseException e) {
            AppLog.error(tag, e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(List<UserAttributesResult> results) {
        // Dismissed before either branch so it never stays over the error dialog or the listener's
        // work.
        progressDialog.dismiss();
        if (results == null) {
            showError(AttributeResultCode.FAILED);
        } else {
            listener.onAttributesLoaded(results);
        }
    }

    public void setListener(AttributesCallback listener) {
        this.listener = listener;
    }

}
