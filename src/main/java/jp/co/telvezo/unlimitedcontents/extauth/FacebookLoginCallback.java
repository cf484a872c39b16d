/*
 * Receives Facebook SDK login results fed through the fragment's CallbackManager. On success it
 * passes the new access token to loginWithFacebookToken, which builds and runs the app login;
 * errors and cancels are ignored, so the screen stays as it was.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Facebookログイン成功時のコールバックです。
 * 
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    FacebookLoginCallback(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(FacebookException error) {
        // Do Nothing
    }

    @Override
    public void onSuccess(LoginResult result) {
        this.fragment.loginWithFacebookToken(result.getAccessToken());
    }

    @Override
    public void onCancel() {
    }
}
