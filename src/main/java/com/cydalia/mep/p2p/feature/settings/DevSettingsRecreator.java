/*
 * Wraps a DevSettingsActivity and an int variant as a Runnable whose run passes that activity to
 * n.r. The variant picks a switch branch, but both branches make the same call, so any variant
 * value, zero, negative or otherwise, has the same effect.
 */
package com.cydalia.mep.p2p.feature.settings;

import com.urbanairship.util.n;

public final class DevSettingsRecreator implements Runnable {
    public final int variant;
    public final DevSettingsActivity activity;

    public DevSettingsRecreator(DevSettingsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                DevSettingsActivity devSettingsActivity = this.activity;
                int ignored = DevSettingsActivity.ZERO_VALUE;
                n.r(devSettingsActivity);
                return;
            default:
                DevSettingsActivity otherActivity = this.activity;
                int ignoredOther = DevSettingsActivity.ZERO_VALUE;
                n.r(otherActivity);
                return;
        }
    }
}
