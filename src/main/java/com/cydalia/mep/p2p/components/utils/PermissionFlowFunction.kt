/*
 * Builds the Rx chain that obtains the notification permission for one activity, held weakly and
 * shared by every step. If the permission is already granted the result completes at once.
 * Otherwise a first Completable runs, then two Maybe chains that each read the activity through
 * ActivityRefCallable are zipped into one PermissionResult. That result goes to a second instance
 * of this class in result mode, which completes when nothing is denied and otherwise creates a
 * Completable from an openSettings flag. Errors are logged and the whole chain may be resubscribed
 * by retry.
 */
package com.cydalia.mep.p2p.components.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.components.ViewBindingDispatcher
import com.cydalia.mep.p2p.feature.main.ActivityMain
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import java.lang.ref.WeakReference
import timber.log.Timber

// Mode 0 checks and, if needed, requests the notification permission for the given activity;
// any other mode handles the PermissionResult of such a request.
@Suppress("UNCHECKED_CAST")
class PermissionFlowFunction(private val activityRef: WeakReference<*>, private val mode: Int) : (Any?) -> Completable {

    override fun invoke(arg: Any?): Completable {
        return when (mode) {
            // Mode 0 expects an ActivityMain and every other mode a PermissionResult; a wrong
            // argument type fails the cast before any Completable is built.
            0 -> requestPermission(arg as ActivityMain)
            else -> handlePermissionResult(arg as PermissionResult)
        }
    }

    private fun requestPermission(context: ActivityMain): Completable {
        val permissions = Permission.POST_NOTIFICATION.permissions
        // Only the first entry of POST_NOTIFICATION.permissions is checked, so a granted first
        // entry skips the request whatever the other entries hold.
        return if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Required permissions are granted")
            Completable.complete()
        } else {
            Timber.d("Permissions are needed")
            val showPermissionViewAndWaitUserAction = Completable.create(com.urbanairship.job.a(activityRef))
            // lastOrError turns this into a Single of the last PermissionResult emitted before
            // takeUntil stops the stream; an empty stream fails with NoSuchElementException.
            val hideLoader = Maybe
                    .fromCallable(ActivityRefCallable(activityRef, 1))
                    .flatMapObservable(FunctionMapper(ActionHandler(14), 5) as Function<Any, ObservableSource<PermissionResult>>)
                    .takeUntil(com.urbanairship.job.a(23, ActionHandler(15)))
                    .lastOrError()
                    .doOnEvent(com.urbanairship.job.a(24, ViewBindingDispatcher(1)))
            // An empty Maybe here makes flatMapSingle fail with NoSuchElementException instead of
            // producing a PermissionResult.
            val requestUserPermissions = Maybe
                    .fromCallable(ActivityRefCallable(activityRef, 2))
                    .doOnSuccess(LambdaConsumer(ActionHandler(17), 10))
                    .flatMapSingle(FunctionMapper(DispatchingLambda(2, permissions), 6) as Function<Any, SingleSource<PermissionResult>>)

            // zipWith subscribes to both sides and emits only once each has a value, combining
            // them through the given BiFunction; an error from either side fails the pair.
            val showLoaderAndRequestPermission = hideLoader.zipWith(requestUserPermissions, com.google.firebase.datatransport.c(11) as BiFunction<PermissionResult, PermissionResult, PermissionResult>)
            // andThen subscribes to the zipped pair only after the first Completable completes, so
            // an error there means no system request is made.
            showPermissionViewAndWaitUserAction
                    .andThen(showLoaderAndRequestPermission)
                    .flatMapCompletable(FunctionMapper(PermissionFlowFunction(activityRef, 1), 9) as Function<PermissionResult, CompletableSource>)
                    .doOnError(LambdaConsumer(ActionHandler(18), 11))
                    .retry(com.urbanairship.job.a(21, ViewBindingDispatcher(2)) as BiPredicate<Int, Throwable>)
        }
    }

    private fun handlePermissionResult(it: PermissionResult): Completable {
        // getGrantedPermissions returns the entries that were not granted, so an empty list means
        // every requested permission was granted.
        return if (it.getGrantedPermissions().isEmpty()) {
            Timber.d("All permissions granted!")
            Completable.complete()
        } else {
            // any() stops at the first permission whose rationale check returns false, and it
            // dereferences activityRef with !! for each entry it checks, so a cleared reference
            // throws here.
            val deniedPermissions = it.getGrantedPermissions()
            // a denied permission without rationale to show can only be granted from the app settings
            val openSettings = deniedPermissions.any { permission ->
                !ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get()!! as Activity, permission)
            }
            Completable.create(com.google.firebase.messaging.q(openSettings, activityRef))
        }
    }
}
