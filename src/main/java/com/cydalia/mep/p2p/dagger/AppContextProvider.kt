package com.cydalia.mep.p2p.dagger

import com.cydalia.mep.p2p.P2PApp
import dagger.internal.b

class AppContextProvider : b {
    /**
     * Reads P2PApp.context on every call; nothing is cached here.
     */
    override fun get(): Any = P2PApp.context
}
