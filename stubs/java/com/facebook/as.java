package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphRequest.Callback under the obfuscated name the app
 * implements (com.facebook.as); a(bd) is onCompleted(GraphResponse).
 */
public interface as {

    void a(bd response);
}
