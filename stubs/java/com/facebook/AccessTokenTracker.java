package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenTracker: tracking starts when it is made and ends
 * at stopTracking, and each change of AccessToken's current token is reported to it.
 */
public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
        AccessToken.TRACKERS.add(this);
    }

    public void stopTracking() {
        AccessToken.TRACKERS.remove(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
