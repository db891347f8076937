/*
 * Turns an ObservableData into a callback that sets every value it receives.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.ui.components.binding.ObservableData

class ObservableSetter(val data: ObservableData<Any?>):(Any?)->Unit{override fun invoke(it:Any?){data.set(it)}}
