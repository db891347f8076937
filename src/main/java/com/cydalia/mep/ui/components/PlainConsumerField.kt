/*
 * A write-only property delegate: assigning runs onChange on the owner, and reading throws
 * SetOnly.
 */
package com.cydalia.mep.ui.components

import kotlin.reflect.KProperty

internal class PlainConsumerField<S, T>(val onChange: S.(T) -> Unit) {
    operator fun getValue(thisRef: S, property: KProperty<*>): T = throw SetOnly(property.name)

    operator fun setValue(thisRef: S, property: KProperty<*>, value: T) {
        onChange(thisRef, value)
    }
}
