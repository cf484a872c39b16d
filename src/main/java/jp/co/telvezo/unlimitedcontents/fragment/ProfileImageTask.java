/*
 * Background task that looks up the signed-in Twitter account's profile image URL and offers it as
 * the user's icon. onPreExecute shows a non-cancelable progress dialog stored on the fragment.
 * doInBackground calls the Twitter API off the main thread. onPostExecute dismisses that dialog
 * and, when a URL came back, asks whether to use it. The URL is also kept in the fragment's
 * twitterUserId field, which ShareOptionListener reads later.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;

class ProfileImageTask extends AsyncTask<Void, Void, String> {
    final AttributeInfoInputFragment fragment;
    final Twitter twitter;
    ProfileImageTask(AttributeInfoInputFragment tmp, Twitter tmp2) {
        fragment = tmp;
        twitter = tmp2;
    }

    protected String loadProfileImageUrl(Void... params) {
        final String screenName;
        try {
            screenName = twitter.getScreenName();
            final User user = twitter.showUser(screenName);
            // The URL goes into the fragment field, not a local, so later icon choices can reuse
            // it; if the lookup throws, the field keeps its previous value.
            fragment.twitterUserId = user.getProfileImageURL();

        } catch (TwitterException e) {
            AppLog.logWarning(fragment.TAG, e.getMessage());
        }
        // Returning the field means a failed lookup yields the URL stored by an earlier run, or
        // null if none was stored, in which case no dialog appears.
        return fragment.twitterUserId;
    }

    protected void showUseIconDialog(String showUrl) {
        // The dismiss runs before the null check so the progress dialog closes even when no URL
        // was found; it relies on onPreExecute having created the dialog.
        fragment.progressDialog.dismiss();
        // プロフィール画像を表示とダイアログを表示
        if (null != showUrl) {
            final AlertDialog.Builder profileDialog = new AlertDialog.Builder(fragment.getActivity());
            // Back-press cancel and outside touches are both disabled, so this dialog closes only
            // through OK or Cancel.
            profileDialog.setCancelable(false).setPositiveButton(R.string.ok, new ApplyImageClickListener(this, showUrl))
                    .setNegativeButton(R.string.cancel, new CancelDismissListener(this));
            profileDialog.setMessage(R.string.attribute_info_input_could_use_twitter_icon);
            final Dialog dialog = profileDialog.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadProfileImageUrl(params);
    }

    @Override
    protected void onPostExecute(String showUrl) {
        showUseIconDialog(showUrl);
    }

    @Override
    protected void onPreExecute() {
        // A new progress dialog is created on each run and kept on the fragment so that
        // onPostExecute dismisses the same instance.
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.downloading_profile_image));
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show();
    }
}
