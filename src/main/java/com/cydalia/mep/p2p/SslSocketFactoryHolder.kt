/*
 * Holds one SslSocketFactoryContainer as a read-only property.
 */
package com.cydalia.mep.p2p

import com.cydalia.mep.app.common.network.SslSocketFactoryContainer

@Suppress("unused")
class SslSocketFactoryHolder(
    val socketFactory: SslSocketFactoryContainer
)
