/*
 * Signs the user out. It first ends the session with the provider reported by CommunicationAuth.
 * It then clears the stored access tokens, the data kept by OpUserStorage and the saved nickname.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.twitter.sdk.android.Twitter;

import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;

/**
 * 各種認証プロバイダに応じたログアウト
 */
public class AuthLogout {


    /**
     * 認証プロバイダからログアウトする
     */
    private static void logoutProviders() {
        // Only Facebook and Twitter have an SDK session to end here; every other provider falls to
        // the default branch and is left alone.
        AuthProvider authProvider = CommunicationAuth.getAuthProvider();
        switch (authProvider) {
            case FACEBOOK:
                LoginManager.getInstance().logOut();
                break;
            case TWITTER:
                Twitter.logOut();
                break;
            default:
                // 何もしない。
                break;
        }
    }

    /**
     *  ログアウトする。
     * @param context
     */
    public static void logout(final Context context) {

        logoutProviders();
        // Local data is cleared whichever provider was in use, including providers that had
        // nothing to log out of.
        final DatabaseFacade facade = DatabaseFacade.getInstance();
        facade.clearAccessTokens();
        final OpUserStorage storage = new OpUserStorage(context);
        storage.clearStoredData();
        final ProfileStore profileStore = new ProfileStore(context);
        profileStore.clearNickName();
    }
}
