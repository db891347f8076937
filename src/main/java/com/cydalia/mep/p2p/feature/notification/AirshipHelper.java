package com.cydalia.mep.p2p.feature.notification;

import com.urbanairship.UAirship;

public final class AirshipHelper {

    public static boolean isAirshipReady() {
        return UAirship.r || UAirship.s;
    }

    // Null while Airship is not ready.
    public static com.urbanairship.channel.e getChannel() {
        // This guard keeps UAirship.f() from being called while isAirshipReady() is false.
        if (isAirshipReady()) {
            return UAirship.f().g;
        }
        return null;
    }
}
