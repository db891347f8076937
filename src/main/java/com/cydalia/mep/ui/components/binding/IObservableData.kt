package com.cydalia.mep.ui.components.binding

/**
 * ObservableData returns false from set when an equal value is ignored without force.
 */
interface IObservableData<Type> : IReadOnlyObservableData<Type> {

    /**
     * Sets the value of the observed instance
     * @param value The new object value
     * @param force Whether to force the update even on equal values
     */
    fun set(value: Type, force: Boolean = false): Boolean

}
