package com.cydalia.mep.p2p.utils.attachments

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.biometric.k
import androidx.transition.i
import androidx.work.f
import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.e
import com.urbanairship.json.JsonValue
import com.urbanairship.push.notifications.h
import com.urbanairship.reactive.g
import com.urbanairship.reactive.j
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Each constructor fixes kind and the runtime type of target. Each method casts target to the type
 * it needs, so calling a method meant for another kind throws ClassCastException.
 */
class AttachmentService : com.urbanairship.reactive.b<Any?, Any?>, AndroidInjector<Activity> {

    // Selects which behaviour this instance provides and how target is interpreted.
    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 9 starts with an empty HashSet as target.
     */
    constructor() {
        kind = 9
        target = HashSet<Any>()
    }

    // Keys the injector factories by class name.
    constructor(injectorFactories: Map<*, *>) {
        // Keys are Class objects turned into their names. An empty input leaves target as the
        // immutable empty map.
        kind = 6
        var factories: Map<String, Any?> = Collections.emptyMap()
        if (!injectorFactories.isEmpty()) {
            val size = injectorFactories.size
            val merged = e.m(factories.size + size) as MutableMap<String, Any?>
            merged.putAll(factories)
            for ((key, value) in injectorFactories) {
                merged[(key as Class<*>).name] = value
            }
            // Read-only, so the bindings that inject looks up cannot change after construction.
            factories = Collections.unmodifiableMap(merged)
        }
        target = factories
    }

    constructor(httpClient: OkHttpClient) {
        kind = 0
        target = httpClient
    }

    override fun apply(value: Any?): Any? {
        // Kind 3 queries stored payloads. Every other kind treats target as a function and wraps
        // its result.
        when (kind) {
            3 -> {
                val observable = value as g
                val source = target as i
                val remoteData = source.e_2 as com.urbanairship.remotedata.b
                val store = remoteData.s
                var cursor: Cursor? = null
                val types = source.f as List<*>?
                val payloads = try {
                    // Null types selects every row.
                    if (types == null) {
                        cursor = store.k("payloads", null, null)
                    } else {
                        // Three types give "type IN ( ?, ?, ? )", with the types passed as the
                        // bound arguments.
                        val selection = StringBuilder().append("type IN ( ")
                        val size = types.size
                        val placeholders = StringBuilder()
                        var index = 0
                        while (index < size) {
                            placeholders.append("?")
                            if (++index != size) {
                                placeholders.append(", ")
                            }
                        }
                        cursor = store.k(
                                "payloads",
                                selection.append(placeholders.toString()).append(" )").toString(),
                                (types as Collection<String>).toTypedArray()
                        )
                    }
                    // A null cursor yields an empty set.
                    if (cursor != null) h.m(cursor) else Collections.EMPTY_SET
                } finally {
                    // Rows are already copied into payloads, so closing here is safe even when
                    // reading throws.
                    cursor?.close()
                }
                val handler = ModuleEventHandler(7, payloads)
                val deferred = com.urbanairship.reactive.f(handler)
                val looper = remoteData.g_2.looper
                // The scheduler's target is a Looper, the form postToMainThread expects.
                val scheduler = AttachmentService(5, looper)
                return com.redmadrobot.inputmask.helper.a(deferred, scheduler).apply(observable) as j
            }
            else -> {
                val result = (target as com.urbanairship.reactive.b<Any?, Any?>).apply(value)
                val handler = ModuleEventHandler(7, result)
                return com.urbanairship.reactive.f(handler)
            }
        }
    }

    /**
     * target must be an l. A success status triggers a second request that associates the channel,
     * using the hash returned in the response body.
     */
    fun sendRequest(
            userHash: String,
            uploadUrl: Uri,
            body: com.urbanairship.json.b,
            delay: Int): com.urbanairship.http.b {
        val request = com.urbanairship.http.a()
        request.d = "POST"
        request.a_2 = uploadUrl
        val runtimeConfig = target as l
        val config = runtimeConfig.f_2 as AirshipConfigOptions
        request.b = config.a_2
        request.c_2 = config.b
        request.e(body)
        request.c()
        request.d(runtimeConfig)
        val response = request.a(com.google.firebase.datatransport.c(18))
        val status = response.d

        return if (EnrollViewUtils.isSuccessCode(status)) {
            this.associateChannel(delay, userHash, response.f as String)
        } else {
            // Any non-success status is returned without the association request.
            com.urbanairship.http.b(com.urbanairship.http.b(status))
        }
    }


    fun associateChannel(
            delay: Int,
            userHash: String,
            attachmentHash: String
    ): com.urbanairship.http.b {
        val runtimeConfig = target as l
        val urlBuilder = runtimeConfig.u().a()
        // userHash "abc" gives the path "api/contacts/abc".
        urlBuilder.f("api/contacts/" + userHash)
        val uri = urlBuilder.h()
        val channel = f(2)
        channel.d("channel_id", attachmentHash)
        // Locale.ROOT keeps the lowercasing independent of the device locale, so Turkish dotted i
        // does not change the value.
        channel.d("device_type", androidx.work.impl.workers.a.o(delay).toLowerCase(Locale.ROOT))
        val channelJson = channel.a()
        val map = HashMap<String, JsonValue>()
        val associate = JsonValue.E(Collections.singleton(channelJson))
        // "associate" goes into the body only when the value is non-null and its q() check is
        // false.
        if (associate == null) {
            map.remove("associate")
        } else {
            val associateValue = associate.c()
            if (associateValue.q()) {
                map.remove("associate")
            } else {
                map["associate"] = associateValue
            }
        }
        val body = com.urbanairship.json.b(map)
        val request = com.urbanairship.http.a()
        request.d = "POST"
        request.a_2 = uri
        val config = runtimeConfig.f_2 as AirshipConfigOptions
        request.b = config.a_2
        request.c_2 = config.b
        request.e(body)
        request.c()
        request.d(runtimeConfig)
        return request.a(com.google.android.material.sidesheet.b(delay, attachmentHash))
    }

    // Runs the runnable on the looper held in target.
    fun postToMainThread(r: Runnable): j {
        val subscription = j()
        // post returns at once. The runnable runs later on the looper's thread, after the
        // subscription has been returned.
        Handler(target as Looper).post(k(subscription, r, 25, false))
        return subscription
    }

    override fun inject(activity: Activity) {
        val name = activity.javaClass.name
        val factories = target as Map<String?, Provider<*>>
        // Only the exact runtime class name is looked up. The supertype walk below only builds the
        // error message.
        val provider = factories[name]
        if (provider == null) {
            val boundSupertypes = ArrayList<String?>()
            var type: Class<*>? = activity.javaClass
            while (type != null) {
                if (factories.containsKey(type.canonicalName)) {
                    boundSupertypes.add(type.canonicalName)
                }
                type = type.superclass
            }
            val message = if (boundSupertypes.isEmpty())
                "No injector factory bound for Class<" + activity.javaClass.canonicalName + ">"
            else
                String.format(
                        "No injector factory bound for Class<%1\$s>. Injector factories were bound for supertypes of %1\$s: %2\$s. Did you mean to bind an injector factory for the subtype?",
                        activity.javaClass.canonicalName, boundSupertypes)
            throw IllegalArgumentException(message)
        }
        val factory = provider.get() as AndroidInjector.Factory<Activity>
        try {
            factory.create(activity).inject(activity)
        } catch (e: ClassCastException) {
            val message = factory.javaClass.canonicalName + " does not implement AndroidInjector.Factory<" +
                    activity.javaClass.canonicalName + ">"
            throw DispatchingAndroidInjector.InvalidInjectorBindingException(message, e)
        }
    }

    fun lock(){
        synchronized(target as okhttp3.h) {

        }
    }

}
