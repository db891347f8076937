/*
 * Copies the input of each EnrollCode it receives into a target ObservableData<String>, keeping a
 * PIN field in line with the code.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.ui.components.binding.ObservableData

class PinCodeUpdater(private val target: ObservableData<String>) : (EnrollCode) -> Unit {

    override fun invoke(code: EnrollCode) {
        target.set(code.input)
    }
}
