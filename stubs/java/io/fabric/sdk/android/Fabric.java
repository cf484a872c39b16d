package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric. with(Context, kits...) has nothing to start: the stand-in kits are ready
 * once made.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
