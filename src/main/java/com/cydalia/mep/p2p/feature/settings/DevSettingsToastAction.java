/*
 * Wraps a DevSettingsActivity and an int variant as an RxJava Action, so it can be passed wherever
 * a completion callback is expected, and run shows a long toast on that activity.
 */
package com.cydalia.mep.p2p.feature.settings;

import com.cydalia.mep.ui.components.ToastKt;

import io.reactivex.functions.Action;

public final class DevSettingsToastAction implements Action {
    public final int variant;
    public final DevSettingsActivity activity;

    public DevSettingsToastAction(DevSettingsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Variant 0 shows "Unsubscribed"; every other value, negative ones included, falls to
        // default and shows "Subscribed", so a caller must pass exactly 0 to get the unsubscribe
        // message.
        switch (this.variant) {
            case 0:
                DevSettingsActivity devSettingsActivity = this.activity;
                int ignored = DevSettingsActivity.ZERO_VALUE;
                ToastKt.longToast(devSettingsActivity, "Unsubscribed");
                return;
            default:
                DevSettingsActivity otherActivity = this.activity;
                int ignoredOther = DevSettingsActivity.ZERO_VALUE;
                ToastKt.longToast(otherActivity, "Subscribed");
                return;
        }
    }
}
