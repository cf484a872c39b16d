package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterCore;

/**
 * Stand-in for Twitter Kit's Twitter kit. The sign-in service is not rebuilt: the session that
 * the stand-in TwitterLoginButton makes is kept here until log-out.
 */
public class Twitter {

    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();

    public Twitter(TwitterAuthConfig authConfig) {
        new TwitterCore(authConfig);
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
