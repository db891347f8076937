package com.cydalia.mep.p2p.feature.mydetails.pin

/** Receives each full PIN typed on the check screen. */
class PinCallback(private val onEntry: (String) -> Unit) : (Any?) -> Unit {
    override fun invoke(entry: Any?) = onEntry(entry as String)
}

/** Receives the values typed on the PIN setup screen. */
class SetPinCallback(private val onEntry: (String) -> Unit) : (Any?) -> Unit {
    override fun invoke(entry: Any?) = onEntry(entry as String)
}
