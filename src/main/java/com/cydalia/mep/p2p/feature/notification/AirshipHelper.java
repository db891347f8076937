/*
 * Checks whether the Airship SDK is flying or taking off, and returns the shared channel only in
 * that state.
 */
package com.cydalia.mep.p2p.feature.notification;

import com.urbanairship.UAirship;

public final class AirshipHelper {

    public boolean isAirshipReady() {
        return UAirship.isFlying() || UAirship.isTakingOff();
    }

    /**
     * Same result as isAirshipReady.
     */
    public boolean isReady() {
        return isAirshipReady();
    }

    // Null while Airship is not ready.
    public com.urbanairship.channel.AirshipChannel getChannel() {
        if (isAirshipReady()) {
            return UAirship.shared().getChannel();
        }
        return null;
    }
}
