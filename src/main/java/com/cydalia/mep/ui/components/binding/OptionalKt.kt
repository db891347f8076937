/*
 * Converts between Optional and nullable values, mapping None to null and null to None.
 */
@file:JvmName("OptionalKt")

package com.cydalia.mep.ui.components.binding

fun <T> Optional<T>.toNullable(): T? {
    // A Some holding null also yields null.
    return (this as? Optional.Some<T>)?.element
}

fun <T: Any> T?.toOptional(): Optional<T> {
    this?.let {
        return Optional.Some(it)
    }

    return Optional.None
}
