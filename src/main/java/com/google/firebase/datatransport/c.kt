package com.google.firebase.datatransport

import io.reactivex.functions.BiFunction

/**
 * The app's own zip function kept under this package name (kind 11, the notification permission
 * flow): of the two values zipped it keeps the first, the permission result the flow waited for.
 */
class c(private val kind: Int) : BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any = first
}
