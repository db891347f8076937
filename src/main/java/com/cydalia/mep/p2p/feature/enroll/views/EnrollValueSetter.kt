/*
 * Copies a Phone's number into menuData2; any other argument makes the cast throw
 * ClassCastException.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import com.cydalia.mep.p2p.feature.enroll.Phone
import com.cydalia.mep.ui.components.binding.ObservableData

class EnrollValueSetter(val menuData2: ObservableData<String>) : (Any) -> Unit {

    override operator fun invoke(phone: Any) {
        val number: String = (phone as Phone).number
        menuData2.set(number)
    }

}
