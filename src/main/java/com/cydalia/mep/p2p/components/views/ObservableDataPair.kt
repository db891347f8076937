package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.ui.components.binding.ObservableData

/**
 * Couples a property reference with the observable data bound to it.
 */
class ObservableDataPair(val property: kotlin.jvm.internal.s, val data: ObservableData<*>)
