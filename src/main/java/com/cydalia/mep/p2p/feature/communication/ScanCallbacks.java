/*
 * Exposes two separate shared instances of this callback type, each created once when the class
 * loads.
 */
package com.cydalia.mep.p2p.feature.communication;

public final class ScanCallbacks extends no.nordicsemi.android.support.v18.scanner.b {

    public static final ScanCallbacks defaultCallback = new ScanCallbacks();
    public static final ScanCallbacks legacyCallback = new ScanCallbacks();
}
