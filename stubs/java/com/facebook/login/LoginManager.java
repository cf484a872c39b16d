package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/** Stand-in for the Facebook SDK's LoginManager: a publish-permission sign-in makes a new token; log-out drops it. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in grants the asked permissions at once: a new token of its own (a random UUID,
     * valid for 60 days) becomes the current token, which the AccessTokenTrackers are told of.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(),
                new Date(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
