package com.cydalia.mep.ui.components.view_model

import io.reactivex.functions.Consumer

/**
 * Rx consumer that hands each value to a function. variant tells the call sites apart; every call
 * site passes the value on unchanged.
 */
class ConsumerAdapter(private val function: (Any?) -> Any?, val variant: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
