package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.feature.enroll.views.HttpStatus
import com.urbanairship.UAirship
import com.urbanairship.json.JsonValue
import com.urbanairship.z

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Predicate

import java.util.HashSet

/**
 * One class serves several callback interfaces. The type of target depends on which method is
 * called, and a mismatch throws ClassCastException.
 */
class PushCallbackAdapter(
    val tag: Int,
    val target: Any?
) : CompletableOnSubscribe, z,
    Predicate<Any>, androidx.swiperefreshlayout.widget.j,
    com.urbanairship.http.c,
    com.urbanairship.reactive.b {
    /**
     * Completes the emitter passed in as target.
     */
    override fun a(it: UAirship) {
        (target as CompletableEmitter)
            .onComplete()
    }

    /**
     * Target must be the P2PApp. The new adapter (tag 1) wraps the subscriber so that a()
     * completes it.
     */
    override fun subscribe(subscriber: CompletableEmitter) {
        val callback = PushCallbackAdapter(1, subscriber)
        UAirship.g(target as P2PApp?, callback)
    }

    /**
     * Target is a list of keys, with duplicates removed first. Each key present in the map adds
     * all of its values. A missing key adds one entry built from that key and 0L.
     */
    override fun apply(o: Any): Any {
        val oMap = o as Map<*, *>
        return HashSet<Any?>().also { resultSet ->
            HashSet(target as List<String>).forEach {
                (oMap.get(it) as Collection<*>?)?.let { rconfs ->
                    resultSet.addAll(rconfs)
                } ?: run {
                    val builder = com.urbanairship.remoteconfig.a()
                    builder.b = it
                    builder.a_2 = 0L
                    builder.c = com.urbanairship.json.b.e
                    resultSet.add(builder.a())
                }
            }
        }
    }

    /**
     * A failed status gives null. On success, "contact_id" is read from the JSON body and paired
     * with target as a String.
     */
    override fun g(
        i: Int,
        map: Map<String, String>,
        s: String
    ): Any? {
        return if (HttpStatus.isSuccessful(i)) {
            val contactId = JsonValue.v(s).s()
                .e("contact_id")
                .p()
            com.urbanairship.contacts.e(contactId, target as String, false)
        } else {
            null
        }
    }

    /**
     * Every tag does the same thing: target must be an (Any) -> Boolean and decides the result.
     */
    override fun test(o: Any): Boolean =
        when (tag) {
            2 -> (target as (Any) -> Boolean).invoke(o)
            3 -> (target as (Any) -> Boolean).invoke(o)
            4 -> (target as (Any) -> Boolean).invoke(o)
            else -> (target as (Any) -> Boolean).invoke(o)
        }
}
