/*
 * Property delegate that turns assigning an observable into a subscription. setValue registers
 * onChange with the observable, so the receiver gets each value it reports, and returns that
 * Disposable. getValue always throws SetOnly.
 */
package com.cydalia.mep.ui.components

import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty

class ConsumerField<S, T>(
    val onChange: S.(T) -> Unit
) {
    // Write-only delegate: reading the property is not supported.
    @Throws(SetOnly::class)
    operator fun getValue(
        thisRef: S, property: KProperty<*>
    ): IReadOnlyObservableData<T> {
        throw SetOnly(property.name)
    }

    operator fun setValue(
        thisRef: S, property: KProperty<*>, value: IReadOnlyObservableData<T>
    ): Disposable {
        return value.onChange { onChange(thisRef, it) }
    }
}
