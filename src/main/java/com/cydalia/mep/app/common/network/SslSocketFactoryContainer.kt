/*
 * Pairs an SSL socket factory with its X.509 trust manager, so OkHttp receives both together.
 */
package com.cydalia.mep.app.common.network

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

data class SslSocketFactoryContainer (
    val socketFactory: SSLSocketFactory,
    val x509TrustManager: X509TrustManager
)
