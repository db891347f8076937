package com.cydalia.mep.p2p.network

import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker

/**
 * Both methods are used as doOnError callbacks, which run on the main thread.
 */
class NetworkErrorHandler(val analytics: TealiumTracker, val launcher: Navigator) {

    fun handleMaintenanceError(error: Throwable) {
    }

    fun processAuthenticatedCallError(error: Throwable) {
    }
}
