package androidx.work.impl.constraints.trackers

import com.cydalia.mep.p2p.service.PreferenceStore
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * The app's own merged class kept under this package name. Built with a store, it is a property
 * stored in the app's preferences under the key keySupplier gives, read with defaultValue when
 * the key is missing. Built without, it holds the rating prompt: its activity (b_2), the settings
 * (e), the OK action (f) and the cancel action (j_2).
 */
class h @JvmOverloads constructor(
    private val store: PreferenceStore? = null,
    private val defaultValue: Serializable? = null,
    private val keySupplier: Function0<*>? = null
) {

    @JvmField
    var b_2: Any? = null

    @JvmField
    var e: Any? = null

    @JvmField
    var f: Any? = null

    @JvmField
    var j_2: Any? = null

    private val key: String
        get() = keySupplier!!.invoke().toString()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = store!![key, defaultValue] as T

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        store!!.set(value, key)
    }
}
