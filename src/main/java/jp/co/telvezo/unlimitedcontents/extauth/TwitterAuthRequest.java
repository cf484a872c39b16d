/*
 * Authenticates a Twitter user by adding OAuth Echo headers to the base flow's request. The
 * headers are signed with the app's Twitter configuration and the session's token, so the
 * receiving server can verify the credentials with Twitter.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

/**
 * Twitter 外部認証ユーザの認証処理を行う
 */
public class TwitterAuthRequest extends AbsAuthFlow {

    private final com.twitter.sdk.android.core.TwitterSession twitterSession;

    /**
     * インスタンスを生成する
     * @param context コンテキスト
     * @param twitterSession 認証情報
     */
    TwitterAuthRequest(Context context, String nickname, String icon, com.twitter.sdk.android.core.TwitterSession twitterSession) {
        super(context, AuthProvider.TWITTER, nickname, icon);
        this.twitterSession = twitterSession;
    }

    @Override
    protected AuthProvider getProvider() {
        return AuthProvider.TWITTER;
    }

    @Override
    protected Map<String, String> buildHeaders() {
        // The base headers come first, and putAll then replaces any header of the same name with
        // the Twitter one.
        Map<String, String> headers = super.buildHeaders();

        TwitterAuthConfig authConfig = com.twitter.sdk.android.core.TwitterCore.getInstance().getAuthConfig();
        com.twitter.sdk.android.core.OAuthSigning requestFactory =
                new com.twitter.sdk.android.core.OAuthSigning(authConfig, this.twitterSession.getAuthToken());
        headers.putAll(requestFactory.getOAuthEchoHeadersForVerifyCredentials());

        return headers;
    }

}
