/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), which is not served here: the type of what
 * Fabric.with starts. It does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
