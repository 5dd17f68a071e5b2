/*
 * Stand-in for Fabric (io.fabric.sdk.android), which is not served here. Crash reporting is an
 * outside service, so starting it does nothing: it only lets the splash screen's call run.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
