/*
 * A Dagger factory that builds one of four objects by index, taking inputs from three providers
 * whose expected types change with the index. Index 0 builds a Navigator, and 1 builds a
 * TealiumTracker over NetworkServices. Index 2 builds an SslSocketFactoryContainer trusting the
 * backend environment's raw-resource certificates, and any other index builds a
 * BiometricAuthManager. Each get() builds a new instance without caching. The provider casts are
 * checked, so a wrongly wired provider fails at get() with ClassCastException; the final cast to T
 * is unchecked.
 */
package com.cydalia.mep.p2p

import android.app.Application
import android.content.Context
import com.cydalia.mep.analytics.AnalyticsConfig
import com.cydalia.mep.app.common.network.SslSocketFactoryContainer
import com.cydalia.mep.p2p.dagger.NetworkServices
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.service.ProfileRepository
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.inject.Provider
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SwitchingProviderFactory<T>(
    val arg0: Provider<*>,
    val arg1: Provider<*>,
    val arg2: dagger.internal.Provider<*>,
    val index: Int
) : dagger.internal.Factory<T> {
    /**
     * The module argument is not kept; this overload fixes index 2, the socket-factory case.
     */
    constructor(
        module: com.bumptech.glide.manager.l,
        arg0: Provider<*>, arg1: Provider<*>,
        arg2: dagger.internal.Provider<*>
    ) : this(arg0, arg1, arg2, 2)


    /**
     * Here arg2 comes first and module is likewise dropped; this overload fixes index 1, the
     * tracker case.
     */
    constructor(
        module: com.bumptech.glide.manager.l,
        arg2: dagger.internal.Provider<*>,
        arg0: Provider<*>, arg1: Provider<*>
    ) : this(arg0, arg1, arg2, 1)


    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (index) {
            0 -> {
                Navigator(
                    arg0.get() as Context,
                    arg1.get() as AppSettings,
                    arg2.get() as BiometricAuthManager
                )
            }
            1 -> {
                // For index 1, arg2 supplies the token manager, arg0 the settings and arg1 the
                // locale provider, an order unlike the other cases.
                val accessTokenStore = arg2.get() as AccessTokenManager
                val settingsManager = arg0.get() as AppSettings
                val localeManager = arg1.get() as LocaleProvider
                val networkServices = NetworkServices(accessTokenStore, settingsManager, localeManager)
                // The application comes from P2PApp.appContext, not from an injected provider.
                val application = P2PApp.appContext as Application
                TealiumTracker(
                    androidx.emoji2.viewsintegration.a(networkServices, application, AnalyticsConfig())
                )
            }
            2 -> {
                (arg0.get() as BackendEnvironment).let { backendEnvironment ->
                    val context = arg1.get() as Context
                    // The key store dependency is requested but not used here
                    arg2.get()

                    // The Android key store must be loaded, with null as it takes no stream or
                    // password, before entries can be set.
                    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                        load(null)
                    }

                    val certificates = backendEnvironment.certificates

                    val trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    val certificateFactory = CertificateFactory.getInstance("X.509")
                    val sslContext = SSLContext.getInstance("TLS")

                    // Each raw resource ID becomes one X.509 certificate stored under an indexed
                    // alias, so two certificates give Key.Certificate.CA_0 and
                    // Key.Certificate.CA_1 without overwriting each other.
                    for ((index, certificatePem) in certificates.withIndex()) {
                        val certificateInputStream =
                            context.resources.openRawResource(certificatePem)
                        val certificateCA =
                            certificateFactory.generateCertificate(certificateInputStream)
                        certificateInputStream.close()
                        keyStore.setCertificateEntry(
                            "Key.Certificate.CA_$index", certificateCA
                        )
                    }

                    // The trust managers are built from this key store, so server chains are
                    // checked against the certificates stored in it.
                    trustManagerFactory.init(keyStore)

                    val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

                    // Null key managers offer no client certificate, and a null SecureRandom
                    // leaves the default source.
                    sslContext.init(null, trustManagers, null)

                    // The container needs an X509TrustManager next to the socket factory, and if
                    // none is found the throw ends get().
                    SslSocketFactoryContainer(
                        sslContext.socketFactory,
                        trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                            ?: throw androidx.concurrent.futures.b(3)
                    )
                }
            }
            else -> {
                BiometricAuthManager(
                    arg0.get() as Context,
                    arg1.get() as AppSettings,
                    arg2.get() as ProfileRepository
                )
            }
        } as T
    }
}
