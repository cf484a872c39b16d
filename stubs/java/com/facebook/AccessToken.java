package com.facebook;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's AccessToken. The sign-in service is not rebuilt: the stand-in
 * LoginButton makes a token of its own (a random UUID) and keeps it as the current token until
 * log-out. Changes of the current token are reported to the live AccessTokenTrackers.
 */
public final class AccessToken {

    private static AccessToken current;

    static final List<AccessTokenTracker> TRACKERS = new ArrayList<>();

    private final String token;

    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        if (old != accessToken) {
            for (AccessTokenTracker tracker : new ArrayList<>(TRACKERS)) {
                tracker.onCurrentAccessTokenChanged(old, accessToken);
            }
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
