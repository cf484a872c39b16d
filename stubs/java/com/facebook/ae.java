package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk under the obfuscated name the app calls
 * (com.facebook.ae). The sign-in service is not rebuilt: initialising does nothing.
 */
public final class ae {

    private ae() {
    }

    /** sdkInitialize(Context): nothing to set up in the stand-in. */
    public static void a(Context context) {
    }
}
