package com.cydalia.mep.ui.components.binding

import java.io.Serializable

// ----- Utility types for handling missing elements

sealed class Optional<out T> : Serializable {
    /**
     * Some can wrap null when T is nullable.
     */
    data class Some<T>(val element: T) : Optional<T>()
    /**
     * None is a single shared instance.
     */
    object None : Optional<Nothing>()
}
