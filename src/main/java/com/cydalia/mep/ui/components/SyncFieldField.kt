/*
 * Acts as a write-only property delegate: reading throws SetOnly with the property name. Assigning
 * an observable subscribes onChange for the owner, and only then calls initializeEmitter with that
 * observable.
 */
package com.cydalia.mep.ui.components

import com.cydalia.mep.ui.components.binding.IObservableData
import kotlin.reflect.KProperty

class SyncFieldField<S, T>(
    val initializeEmitter: S.(IObservableData<T>) -> Unit,
    val onChange: S.(T?) -> Unit
) {
    @Throws(SetOnly::class)
    operator fun getValue(thisRef: S, property: KProperty<*>): IObservableData<T> {
        throw SetOnly(property.name)
    }

    operator fun setValue(thisRef: S, property: KProperty<*>, value: IObservableData<T>) {
        value.onChange { onChange(thisRef, it) }
        initializeEmitter(thisRef, value)
    }
}
