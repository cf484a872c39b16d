package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker: tracking starts when it is made, and each
 * change of AccessToken's current token is reported to it.
 */
public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
        AccessToken.TRACKERS.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
