package com.cydalia.mep.p2p.feature.mydetails.pin

/** What the PIN setup screen did. */
enum class PinStatus { PIN_CREATED, PIN_CHANGED, PIN_DISABLED }
