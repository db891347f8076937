package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.model.json.Transaction

// The names the chat list's shared layout builder gives the classes of this package.

typealias ContactItem = Chat

typealias MainCallback = MainEventHandler

typealias MainLayoutParams = ViewConfigurator

/** How a chat row is drawn. */
object ItemStyles {
    /** A request the user has still to pay is drawn light, with black text. */
    @JvmStatic
    fun isLight(latestTransaction: Transaction): Boolean = isPendingDebitTransaction(latestTransaction)
}
