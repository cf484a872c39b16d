/*
 * Runs a review post in the background while a non-cancelable progress dialog is shown, then
 * reports the outcome in a dialog. Subclasses supply the PostReviewFlow. onPreExecute shows the
 * progress dialog, doInBackground runs the flow and logs the user out on a 401, and onPostExecute
 * dismisses the progress dialog and picks a success or error dialog. Both finishing listeners
 * reach back into this task's activity to close it.
 */
package jp.co.telvezo.unlimitedcontents.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.extauth.AuthLogout;

abstract public class PostCommentTask extends AsyncTask<Void, Void, PostResult> {
    /**
     * Package-private so that FinishOnClickListener and FinishOnDismissListener can finish this
     * activity.
     */
    final Activity activity;
    private final ProgressDialog progressDialog;

    public PostCommentTask(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.posting_review));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showSuccessDialog() {
        // PostCommentActivity からタスクが実行されたときのみ、成功時ダイアログを表示する
        if (this.activity instanceof PostCommentActivity) {
            // For any other activity, no success dialog appears and the activity is not finished.
            new AlertDialog.Builder(this.activity)
                    .setMessage(R.string.personal_communication_post_comment_success)
                    .setPositiveButton(R.string.ok, new FinishOnClickListener(this))
                    .show();
        }
    }

    private void showErrorDialog(PostResult result) {
        String title;
        String message;
        // 409 and 401 get their own titles and messages; every other result, including 400 and
        // 405, shares the generic text, with its code shown in the title.
        if (PostResult.FAILED_SPAM_REVIEW_409.equals(result)) {
            title = this.activity.getString(
                    R.string.error_id_personal_communication_post_comment_conflict);
            message = this.activity.getString(
                    R.string.personal_communication_post_comment_conflict);
        } else if (PostResult.FAILED_AUTH_ERROR_401.equals(result)) {
            title = this.activity.getString(
                    R.string.error_id_personal_communication_unauthorized);
            message = this.activity.getString(R.string.personal_communication_unauthorized);
        } else {
            // The code is zero-padded to four digits: 400 becomes "0400" and FAILED's 0 becomes
            // "0000".
            String code = String.format("%04d", result.getCode());
            title = this.activity.getString(
                    R.string.error_id_personal_communication_post_comment_failed, code);
            message = this.activity.getString(R.string.personal_communication_post_comment_failed);
        }
        Dialog alertDialog =
                new AlertDialog.Builder(this.activity).setTitle(title).setMessage(message)
                        .setNegativeButton(R.string.ok, null)
                        .setCancelable(false).create();
        // The error dialog can close only through its OK button, which dismisses it and so
        // triggers FinishOnDismissListener.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new FinishOnDismissListener(this, result));
        alertDialog.show();
    }

    abstract protected PostReviewFlow buildFlow();

    /* (非 Javadoc)
     * 非UIスレッドで処理が動く部分
     * 1回だけ呼ばれる
     * @see android.os.AsyncTask#doInBackground()
     */
    protected PostResult runPost(Void... params) {
        // A null result skips the logout check; handleResult then shows it as the generic failure.
        PostResult result = buildFlow().postReview();

        if (result != null) {
            // 認証エラーの場合はログアウトする
            if (PostResult.FAILED_AUTH_ERROR_401.equals(result)) {
                // Logout runs on the background thread, before the dialog that finishes the
                // activity is shown.
                AuthLogout.logout(this.activity);
            }
        }

        return result;
    }

    /* (非 Javadoc)
     * UIスレッドで処理が動く部分
     * doInBackground の処理の後にUIスレッドで処理したい場合に使用する
     * @param result doInBackground で返した結果
     * @see android.os.AsyncTask#onPostExecute()
     */
    protected void handleResult(PostResult result) {
        this.progressDialog.dismiss();
        if (result == null) {
            showErrorDialog(PostResult.FAILED);
        } else {
            switch (result) {
                case SUCCESS:
                    showSuccessDialog();
                    break;
                // These four keep their own result so that showErrorDialog can pick specific text
                // or print the code; for example, 400 shows title code 0400.
                case FAILED_REQUEST_PARAM_ERROR_400:
                case FAILED_AUTH_ERROR_401:
                case FAILED_BAN_USER_405:
                case FAILED_SPAM_REVIEW_409:
                    showErrorDialog(result);
                    break;
                case FAILED:
                default:
                    showErrorDialog(PostResult.FAILED);
                    break;
            }
        }
    }

    @Override
    protected PostResult doInBackground(Void... params) {
        // doInBackground and onPostExecute only delegate, so subclasses can override or reuse
        // runPost and handleResult.
        return runPost(params);
    }

    @Override
    protected void onPostExecute(PostResult result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.show();
    }
}
