package b.a.a.a;

import android.content.Context;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric) under the obfuscated name the app calls
 * (b.a.a.a.g). a(Context, kits...) is Fabric.with: the stand-in kits are ready once made, so
 * there is nothing left to start.
 */
public final class g {

    private g() {
    }

    public static void a(Context context, Object... kits) {
    }
}
