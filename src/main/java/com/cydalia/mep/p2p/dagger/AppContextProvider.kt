package com.cydalia.mep.p2p.dagger

import com.cydalia.mep.p2p.P2PApp
import dagger.internal.Factory

class AppContextProvider : Factory<Any> {
    /**
     * Reads P2PApp.appContext on every call; nothing is cached here.
     */
    override fun get(): Any = P2PApp.appContext
}
