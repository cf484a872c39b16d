package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterCore. The instance is the one made when the stand-in Twitter
 * kit is made.
 */
public class TwitterCore {

    private static TwitterCore instance;

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        instance = this;
    }

    public static TwitterCore getInstance() {
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
