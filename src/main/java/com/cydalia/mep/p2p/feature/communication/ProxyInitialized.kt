/*
 * Carries a proxy as an action; CommunicationViewModel stores it, then queues a transaction merge.
 */
package com.cydalia.mep.p2p.feature.communication

data class ProxyInitialized(
    val proxy: String
) : no.nordicsemi.android.support.v18.scanner.b() {
    override fun toString(): String = "Initialize(proxy=$proxy)"
}
