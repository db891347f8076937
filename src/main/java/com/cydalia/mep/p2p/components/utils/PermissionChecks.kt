package com.cydalia.mep.p2p.components.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cydalia.mep.p2p.feature.main.ActivityMain
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.ref.WeakReference

/**
 * Whether the referenced activity holds every system permission of [permission]; false once the
 * activity is gone.
 */
fun checkPermission(activityRef: WeakReference<*>, permission: Permission): Single<Boolean> {
    val context = activityRef.get() as Context?
    return Single.just(context != null && permission.permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    })
}

fun shouldRequestPermission(granted: Boolean): Boolean = !granted

/**
 * Runs the request flow of [PermissionFlowFunction] for the referenced main screen when
 * [shouldRequest] is set and the screen is still there; otherwise completes at once.
 */
fun requestPermission(activityRef: WeakReference<*>, permission: Permission, shouldRequest: Boolean): Completable {
    val activity = activityRef.get() as? ActivityMain
    if (!shouldRequest || activity == null || permission != Permission.POST_NOTIFICATION) return Completable.complete()
    return PermissionFlowFunction(activityRef, 0).invoke(activity)
}
