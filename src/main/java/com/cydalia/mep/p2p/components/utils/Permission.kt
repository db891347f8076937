package com.cydalia.mep.p2p.components.utils

import android.Manifest

/**
 * A permission the app asks for at run time, with the system permissions it stands for.
 */
enum class Permission(val permissions: Array<String>) {
    POST_NOTIFICATION(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
}
