package com.urbanairship.job

import android.app.Activity
import android.app.AlertDialog
import com.cydalia.mep.p2p.components.utils.ClickEmitterListener
import fi.cydalia.mep.p2p.R
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Predicate
import java.lang.ref.WeakReference

/**
 * The app's own Rx callbacks kept under this package name. Built with an activity reference, it
 * shows why the app asks for the notification permission and completes when the user agrees (an
 * error when the user declines). Built with a kind, it hands Rx's callbacks on to callback:
 * 20 and 24 as the BiConsumer of doOnEvent, 21 as the BiPredicate of retry, 23 as a Predicate.
 */
@Suppress("UNCHECKED_CAST")
class a private constructor(
    @JvmField val kind: Int,
    private val callback: Any?
) : CompletableOnSubscribe, BiConsumer<Any?, Any?>, BiPredicate<Any, Any>, Predicate<Any> {

    constructor(kind: Int, callback: Function<*>) : this(kind, callback as Any?)

    constructor(activityRef: WeakReference<*>) : this(RATIONALE, activityRef)

    override fun subscribe(emitter: CompletableEmitter) {
        val activity = (callback as WeakReference<*>).get() as Activity?
        if (activity == null || activity.isFinishing) {
            emitter.onComplete()
            return
        }
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(R.string.permissions_notifications)
                .setCancelable(false)
                .setPositiveButton(R.string.permissions_grant, ClickEmitterListener(0, emitter))
                .setNegativeButton(android.R.string.cancel, ClickEmitterListener(1, emitter))
                .show()
        }
    }

    override fun accept(value: Any?, error: Any?) {
        (callback as (Any?, Any?) -> Any?)(value, error)
    }

    override fun test(first: Any, second: Any): Boolean = (callback as (Any?, Any?) -> Any?)(first, second) as Boolean

    override fun test(value: Any): Boolean = (callback as (Any?) -> Any?)(value) as Boolean

    private companion object {
        const val RATIONALE = -1
    }
}
