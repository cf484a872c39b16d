/*
 * Decides whether the reader is signed in for the reader-comments screen. It combines the provider
 * stored with the DatabaseFacade access token with the live session held by the Facebook or
 * Twitter SDK. getAuthProvider downgrades a stored FACEBOOK or TWITTER provider to NONE when its
 * SDK token is missing or expired, and isAuthenticated turns that into a yes or no. Every method
 * is static and keeps no state, so each call reads the database and the SDK again.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import com.facebook.AccessToken;

import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

/**
 * 読者の声画面で扱う「認証」に関する処理を提供するクラスです.
 *
 */
public class CommunicationAuth {

    /**
     * ユーザが認証済みかどうかを返します.
     *
     * @return 認証済みならばtrue
     */
    public static boolean isAuthenticated() {
        final AuthProvider authProvider = getAuthProvider();
        final boolean isAuthenticated;

        // getAuthProvider returns a constant on every path and never null, so this switch cannot
        // fail on a null enum. Example: a stored FACEBOOK provider with an expired token comes
        // back as NONE, lands in default and gives false.
        switch (authProvider) {
            case TWITTER:
            case FACEBOOK:
                // isSessionValid reads the stored token again and repeats the SDK check, so only a
                // session that is live at this moment counts.
                isAuthenticated = isSessionValid();
                break;
            case OPTIMID:
                isAuthenticated = true;
                break;
            default:
                isAuthenticated = false;
        }

        return isAuthenticated;
    }

    /**
     * 認証プロバイダを取得します. 一応、存在チェックを行います.
     *
     * @return 認証プロバイダ
     */
    public static AuthProvider getAuthProvider() {
        final TabuhoAccessToken accessToken = DatabaseFacade.getInstance().getAccessToken();

        // アクセストークンが取れなければ、未認証
        if (accessToken == null) {
            return AuthProvider.NONE;
        }

        // A null stored provider matches none of the equals checks below and ends as NONE.
        final AuthProvider authProvider = accessToken.getAuthProvider();

        // 各プロバイダのセッションの存在チェック
        if (AuthProvider.FACEBOOK.equals(authProvider)) {
            final AccessToken token = getFacebookToken();
            // A missing Facebook token, or an expired one, turns the stored
            // provider into NONE.
            return (token == null || token.isExpired()) ? AuthProvider.NONE : AuthProvider.FACEBOOK;
        } else if (AuthProvider.TWITTER.equals(authProvider)) {
            final com.twitter.sdk.android.core.TwitterSession session = getTwitterSession();
            // Likewise for Twitter: a null session, a null token or an expired token yields NONE.
            return (session == null || session.getAuthToken() == null || session.getAuthToken().isExpired()) ? AuthProvider.NONE : AuthProvider.TWITTER;
        } else if (AuthProvider.OPTIMID.equals(authProvider)) {
            return AuthProvider.OPTIMID;
        } else {
            return AuthProvider.NONE;
        }
    }

    /**
     * 各Providerのトークンが有効か確認します.
     *
     * @return 有効ならtrue
     */
    private static boolean isSessionValid() {
        // Starts false, so OPTIMID, NONE or any other stored provider, which match neither branch,
        // report an invalid session.
        boolean isSessionValid = false;

        final TabuhoAccessToken accessToken = DatabaseFacade.getInstance().getAccessToken();

        if (accessToken == null) {
            return false;
        }

        final AuthProvider authProvider = accessToken.getAuthProvider();

        // 各プロバイダのセッションの存在チェック
        if (AuthProvider.FACEBOOK.equals(authProvider)) {
            final AccessToken token = getFacebookToken();
            isSessionValid = token != null && !token.isExpired();
        } else if (AuthProvider.TWITTER.equals(authProvider)) {
            final com.twitter.sdk.android.core.TwitterSession session = getTwitterSession();
            isSessionValid = session != null && session.getAuthToken() != null && !session.getAuthToken().isExpired();
        }


        return isSessionValid;
    }

    /**
     * Facebookのトークンを取得します.
     *
     * @return Facebookのトークン
     */
    private static AccessToken getFacebookToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * Twitterセッション取得する.
     *
     * @return Twitterセッション
     */
    private static com.twitter.sdk.android.core.TwitterSession getTwitterSession() {
        return com.twitter.sdk.android.Twitter.getSessionManager()
                .getActiveSession();
    }

}
