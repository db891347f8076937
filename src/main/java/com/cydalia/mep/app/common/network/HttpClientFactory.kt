/*
 * Builds OkHttp client builders for the backend. The shared base adds the common-headers
 * interceptor and a logging interceptor, sets fixed timeouts, and turns off the cache and cookies.
 * createClient then picks the connection policy from the backend's useDefaultSsl flag: when it is
 * set, the platform's default TLS stays in place and cleartext is also allowed; otherwise the
 * container's socket factory and trust manager are installed and only modern TLS is allowed.
 */
package com.cydalia.mep.app.common.network

import com.cydalia.mep.p2p.network.BackendEnvironment
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientFactory(
    val backend: NetworkMarker,
    val commonHeadersInterceptor: Interceptor,
    val sslSocketFactoryContainer: SslSocketFactoryContainer
) {

    /**
     * Returns a builder, not a client, so callers can add settings before calling build().
     */
    fun createClient() : OkHttpClient.Builder {
        return if ((backend as BackendEnvironment).useDefaultSsl) {
            createBaseClientBuilder().apply {
                // Cleartext is allowed only here, for backends that are not pinned (such as a
                // server on this machine).
                connectionSpecs(listOf(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS))
            }
        } else {
            createBaseClientBuilder().apply {
                sslSocketFactory(
                    sslSocketFactoryContainer.socketFactory,
                    sslSocketFactoryContainer.x509TrustManager
                )
                connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
            }
        }
    }

    fun createBaseClientBuilder(): OkHttpClient.Builder =
        OkHttpClient.Builder().apply {
            addInterceptor(commonHeadersInterceptor)
            addInterceptor(HttpLoggingInterceptor().apply {
                // At level NONE the logging interceptor writes nothing until its level is raised.
                setLevel(HttpLoggingInterceptor.Level.NONE)
            })
            connectTimeout(10, SECONDS)
            readTimeout(42, SECONDS)
            writeTimeout(42, SECONDS)
            cache(null)
            cookieJar(CookieJar.NO_COOKIES)
        }
}
