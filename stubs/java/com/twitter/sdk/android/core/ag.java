package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterCore under the obfuscated name the app calls
 * (core.ag): a() is getInstance(), b() is getAuthConfig(). The instance is the one made when the
 * stand-in Twitter kit is made.
 */
public class ag {

    private static ag instance;

    private final TwitterAuthConfig authConfig;

    public ag(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        instance = this;
    }

    public static ag a() {
        return instance;
    }

    public TwitterAuthConfig b() {
        return authConfig;
    }
}
