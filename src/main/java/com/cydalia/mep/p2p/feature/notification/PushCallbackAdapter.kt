/*
 * Adapts Airship start-up to RxJava and a function to a Predicate; tag decides what target holds:
 * the app when subscribing, an emitter for the ready callback, a function for test.
 */
package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.P2PApp
import com.urbanairship.UAirship

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Predicate

class PushCallbackAdapter(
    val tag: Int,
    val target: Any?
) : CompletableOnSubscribe, UAirship.OnReadyCallback,
    Predicate<Any> {
    override fun onAirshipReady(it: UAirship) {
        (target as CompletableEmitter)
            .onComplete()
    }

    /**
     * Starts Airship with a tag-1 adapter wrapping this subscriber, which completes it once
     * Airship is ready.
     */
    override fun subscribe(subscriber: CompletableEmitter) {
        val callback = PushCallbackAdapter(1, subscriber)
        UAirship.takeOff(target as P2PApp, callback)
    }

    override fun test(o: Any): Boolean =
        when (tag) {
            2 -> (target as (Any) -> Boolean).invoke(o)
            3 -> (target as (Any) -> Boolean).invoke(o)
            4 -> (target as (Any) -> Boolean).invoke(o)
            else -> (target as (Any) -> Boolean).invoke(o)
        }
}
