/*
 * Receives Twitter SDK login results forwarded through handleActivityResult. Success hands the
 * session to loginWithTwitterSession; failure shows an alert.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.AlertDialog;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * Twitterログイン成功時のコールバックです。
 * 
 */
class TwitterLoginCallback extends Callback<TwitterSession> {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    TwitterLoginCallback(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(TwitterException exception) {
        int developerHint;
        // The exception message is matched exactly against three fixed SDK texts, and any other
        // text, including different wording or case, gets the default message. Example:
        // "Authorization completed with an error" selects the invalid-input message.
        if (exception.getMessage().equals("Failed to get request token")) {
            developerHint = R.string.twitter_auth_failed_message_invalid_date;
        } else if (exception.getMessage().equals("OAuth web view completed with an error")) {
            developerHint = R.string.twitter_auth_failed_message_network_disabled;
        } else if (exception.getMessage().equals("Authorization completed with an error")) {
            developerHint = R.string.twitter_auth_failed_message_invalid_input;
        } else {
            developerHint = R.string.twitter_auth_failed_message_default;
        }
        // The dialog only informs the user; OK closes it, and no retry or state change follows.
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(R.string.twitter_auth_failed_title)
                .setMessage(developerHint)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // result.data is the session just granted, and the app login is built from it in the same
        // way as from a reused session.
        this.fragment.loginWithTwitterSession(result.data);
    }
}
