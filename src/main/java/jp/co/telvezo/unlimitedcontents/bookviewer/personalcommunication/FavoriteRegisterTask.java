/*
 * Registers a like for one review on a background thread while a non-cancellable progress dialog
 * covers the screen, then reports the HTTP outcome in the UI. onPreExecute shows the dialog.
 * doInBackground calls PersonalCommunicationUtils.registerFavorite and, on 201 or 409, stores the
 * liked state locally. onPostExecute dismisses the dialog and branches on the status code. The
 * count view and like button passed in are the ones updated afterwards, and either may be null.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.extauth.AuthLogout;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;

final class FavoriteRegisterTask extends AsyncTask<Void,Void,Integer>{
    final PersonalCommunicationActivity activity;
    final PersonalCommunication review;
    final TextView countView;
    final LinearLayout likeButton;
    /**
     * Created in onPreExecute, which runs before doInBackground, so it is set by the time
     * onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;

    FavoriteRegisterTask(PersonalCommunicationActivity activity,
                               PersonalCommunication review,
                               TextView countView,
                               LinearLayout likeButton) {
        this.activity = activity;
        this.review = review;
        this.countView = countView;
        this.likeButton = likeButton;
    }

    @Override
    protected Integer doInBackground(Void... args) {
        // Gives 201 on success, the server's response code on an HTTP error, or -1 when the
        // retried request returns no result. It throws IllegalStateException if no access token is
        // stored.
        int status = PersonalCommunicationUtils.registerFavorite(review, activity);
        if (status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_CONFLICT) {
            if (status == HttpURLConnection.HTTP_CONFLICT) {
                // On 409 the review's favorite count is lowered by one before the state is saved,
                // so a count of 10 is saved as 9.
                review.setFavoriteCounts(review.getFavoriteCounts() - 1);
            }
            PersonalCommunicationUtils.saveFavoriteState(review);
        }
        return status;
    }

    @Override
    protected void onPostExecute(final Integer status) {
        progressDialog.dismiss();
        // A null status, or any code other than 201, 409 or 401 (including -1), ends in the
        // failure dialog.
        if( status != null && (status.compareTo(HttpURLConnection.HTTP_CREATED) == 0 || status.compareTo(HttpURLConnection.HTTP_CONFLICT) == 0) ){
            // API叩いて登録完了させた後の処理
            if( status.compareTo(HttpURLConnection.HTTP_CREATED) == 0 ){
                // 「いいね」成功ダイアログを表示
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.personal_communication_favorite_register_success)
                        .setPositiveButton(R.string.ok,null)
                        .show();

                // いいね数を反映する
                if(this.countView != null) {
                    // Writes the raw count, without formatCount's cap or grouping.
                    this.countView.setText("" + review.getFavoriteCounts());
                }

            } else if(status.compareTo(HttpURLConnection.HTTP_CONFLICT) == 0){
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_id_personal_communication_favorite_conflict)
                        .setMessage(R.string.personal_communication_favorite_conflict)
                        .setNegativeButton(R.string.ok,null)
                        .setCancelable(false)
                        .create();

                // 外タップでキャンセルさせない
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            if(this.likeButton!=null) {
                // Both 201 and 409 leave the button drawn as liked.
                this.likeButton.setBackgroundResource(R.drawable.bg_like);
            }

        } else if(status != null && status.compareTo(HttpURLConnection.HTTP_UNAUTHORIZED) == 0){
            // ログインユーザーのアクセストークンが無効になっている場合
            AuthLogout.logout(activity);
            // After the session is cleared, the same review and views go to the activity's
            // handleUnlike.
            activity.handleUnlike(this.review, this.countView, this.likeButton);
        }else{
            // 201, 409, 401以外の場合は失敗のダイアログを表示
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.personal_communication_favorite_register_failed)
                    .setNegativeButton(R.string.cancel,null)
                    .show();
        }
    }

    @Override
    protected void onPreExecute() {
        // ダイアログに進捗状況を表示する
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(
                this.activity.getString(R.string.personal_communication_favorite_sending));
        //戻るボタンでダイアログをキャンセルさせない
        this.progressDialog.setCancelable(false);
        //ダイアログの外をタッチしてもキャンセルさせない
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }
}
