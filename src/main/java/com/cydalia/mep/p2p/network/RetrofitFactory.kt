/*
 * Builds three Retrofit instances that share the backend's base URL, the Gson converter and the Rx
 * error call adapter. They differ only in the function that turns a fresh HttpClientFactory into
 * the OkHttpClient builder. ApiServices reads them as primary, secondary and tertiary.
 */
package com.cydalia.mep.p2p.network

import com.cydalia.mep.app.common.network.NetworkMarker
import com.cydalia.mep.app.common.network.HttpClientFactory
import com.cydalia.mep.p2p.SslSocketFactoryHolder
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator
import com.cydalia.mep.p2p.network.retrofit.RxErrorCallAdapterFactory
import com.cydalia.mep.p2p.network.gson.GsonHelpers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(
    backend: NetworkMarker,
    headerInterceptor: HeaderInterceptor,
    sslSocketFactoryProvider: SslSocketFactoryHolder
) {

    private val backend: NetworkMarker
    private val headerInterceptor: HeaderInterceptor
    private val sslSocketFactoryProvider: SslSocketFactoryHolder
    val primaryRetrofit: Retrofit
    val secondaryRetrofit: Retrofit
    val tertiaryRetrofit: Retrofit
    /**
     * backend must be a BackendEnvironment and the provider must return an OkHttpClient.Builder,
     * or the casts throw ClassCastException. Each call hands the provider a new HttpClientFactory
     * made from the stored fields.
     */
    private fun createRetrofit(httpClientProvider: (HttpClientFactory) -> Any?): Retrofit {
        return Retrofit.Builder()
            .baseUrl((backend as BackendEnvironment).baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonHelpers.gson()))
            .addCallAdapterFactory(RxErrorCallAdapterFactory())
            .client(
                (httpClientProvider(
                    HttpClientFactory(
                        backend,
                        headerInterceptor,
                        sslSocketFactoryProvider.socketFactory
                    )
                ) as OkHttpClient.Builder).build()
            )
            .build()
    }

    /**
     * The three fields are assigned before createRetrofit runs because it reads them; building
     * first would read them before they are set.
     */
    init {
        this.backend = backend
        this.headerInterceptor = headerInterceptor
        this.sslSocketFactoryProvider = sslSocketFactoryProvider
        primaryRetrofit = createRetrofit(ViewConfigurator(19))
        secondaryRetrofit = createRetrofit(ViewConfigurator(20))
        tertiaryRetrofit = createRetrofit(ViewConfigurator(21))
    }
}
