/*
 * Suspends a coroutine until the app holds a given set of permissions, rechecking all of them
 * every 50 ms with ContextCompat.
 */
package com.cydalia.mep.p2p.components

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

/**
 * Poll system permissions
 */
class PermissionPoller(private val appContext: Context) {
    companion object {
        private const val POLL_FREQUENCY_MS = 50L
    }

    /** Suspends until every permission in [permissionSet] is granted. */
    suspend fun waitForPermissions(permissionSet: Set<String>) {
        // There is no timeout, so the loop ends only when every check passes or when the coroutine
        // is cancelled during delay. An empty set returns at once.
        while (true) {
            val allGranted = permissionSet
                .all { permission ->
                    ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
                }

            if (!allGranted) {
                delay(POLL_FREQUENCY_MS)
            } else {
                return
            }
        }
    }
}
