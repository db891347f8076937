/*
 * Wraps an untyped target under an integer kind that the chosen constructor sets: 0 for an
 * OkHttpClient, which AttachmentDownloader casts back, 6 for a map of injector providers keyed by
 * class name, and 9 for an empty HashSet. Only the map form works with inject. It casts target to
 * that map, finds a provider for the activity's class and runs the factory it yields.
 */
package com.cydalia.mep.p2p.utils.attachments

import android.app.Activity
import dagger.android.AndroidInjector
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import javax.inject.Provider
import okhttp3.OkHttpClient

class AttachmentService : AndroidInjector<Activity> {

    // Selects which behaviour this instance provides and how target is interpreted.
    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    constructor() {
        kind = 9
        target = HashSet<Any>()
    }

    // Keys the injector factories by class name.
    constructor(injectorFactories: Map<*, *>) {
        kind = 6
        var factories: Map<String, Any?> = Collections.emptyMap()
        // An empty input keeps the shared empty map. Otherwise each Class key is replaced by its
        // getName() string, so a non-Class key throws ClassCastException, and the result is
        // read-only.
        if (!injectorFactories.isEmpty()) {
            val size = injectorFactories.size
            val merged = LinkedHashMap<String, Any?>(factories.size + size)
            merged.putAll(factories)
            for ((key, value) in injectorFactories) {
                merged[(key as Class<*>).name] = value
            }
            factories = Collections.unmodifiableMap(merged)
        }
        target = factories
    }

    constructor(httpClient: OkHttpClient) {
        kind = 0
        target = httpClient
    }

    override fun inject(activity: Activity) {
        val name = activity.javaClass.name
        val factories = target as Map<String?, Provider<*>>
        // Lookup uses only the exact runtime class; a binding for a superclass is never used as a
        // fallback.
        val provider = factories[name]
        if (provider == null) {
            val boundSupertypes = ArrayList<String?>()
            var type: Class<*>? = activity.javaClass
            // Walks superclasses only to name bound ones in the error. For example, a subclass of
            // a bound base activity gets the longer message listing that base.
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
        // A factory whose create or inject rejects this activity's type surfaces as
        // ClassCastException, rethrown with the factory's name.
        try {
            factory.create(activity).inject(activity)
        } catch (e: ClassCastException) {
            val message = factory.javaClass.canonicalName + " does not implement AndroidInjector.Factory<" +
                    activity.javaClass.canonicalName + ">"
            throw IllegalArgumentException(message, e)
        }
    }

}
