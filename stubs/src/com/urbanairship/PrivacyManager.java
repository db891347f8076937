// Stand-in for the Urban Airship SDK's PrivacyManager, not served by the registry.
package com.urbanairship;

public class PrivacyManager {

    public static final int FEATURE_PUSH = 1 << 2;

    private int enabledFeatures;

    public synchronized boolean isEnabled(int feature) {
        return (enabledFeatures & feature) == feature;
    }

    public synchronized void enable(int feature) {
        enabledFeatures |= feature;
    }
}
