/*
 * Stand-in for Crashlytics (com.crashlytics.android), which is not served here. Crash reporting is
 * an outside service, so this kit reports nothing: it only lets the splash screen's call run.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
