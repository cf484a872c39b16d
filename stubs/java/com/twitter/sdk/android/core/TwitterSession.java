package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's TwitterSession: the token of a completed stand-in sign-in. */
public class TwitterSession {

    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
