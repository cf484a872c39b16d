package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse under the obfuscated name the app uses
 * (com.facebook.bd). The stand-in sends no Graph requests.
 */
public class bd {

    /** getError(): the request error, or null when there was none. */
    public Object a() {
        return null;
    }
}
