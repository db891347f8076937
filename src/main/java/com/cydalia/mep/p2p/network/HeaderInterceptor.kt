/*
 * OkHttp interceptor that rebuilds each outgoing request with identifying headers before passing
 * it on. It sets an Accept header chosen by path and a User-Agent built from the app, platform,
 * device model and locale. It also adds x-* headers with the same values plus the app instance id.
 * Request.Builder.header replaces values, so any earlier header with one of these names is
 * overwritten.
 */
package com.cydalia.mep.p2p.network

import android.os.Build
import com.cydalia.mep.p2p.service.DeviceIdProvider
import com.cydalia.mep.p2p.service.LocaleProvider
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val localeManager: LocaleProvider, private val appInstanceIdManager: DeviceIdProvider) : Interceptor {
    @Suppress("ComplexMethod")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // encodedPath is matched exactly and holds no query string, so only the FAQ HTML path is
        // sent text/html.
        when (request.url.encodedPath) {
            in htmlPaths -> builder.header("Accept", "text/html; version=1.1.0")
            else -> builder.header("Accept", "application/json; version=1.1.0")
        }

        // Parts are joined with "; ", so the Android release, device model and locale appear as
        // separate fields.
        val defaultUserAgent = listOf(
                "Example Transfer",
                "Version/3.7.7",
                "Build/316",
                "BuildFlavor/FI",
                "Android ${Build.VERSION.RELEASE}",
                getDeviceModel(),
                localeManager.getLocale().toString()
        ).joinToString(separator = "; ")
        builder.header("User-Agent", defaultUserAgent)

        builder.header("x-platform-type", "Android")
        builder.header("x-platform-version", Build.VERSION.RELEASE)
        builder.header("x-device-model", getDeviceModel())
        builder.header("x-app-version", "3.7.7")
        builder.header("x-app-build-number", "316")
        builder.header("x-app-id", "Example Transfer")
        builder.header("x-app-country", "FI")
        builder.header("x-app-language", localeManager.getLocale().toString())
        builder.header("x-app-instance-id", appInstanceIdManager.deviceId)

        // proceed hands the rebuilt request to the next link of the chain; the original request
        // object stays unchanged.
        return chain.proceed(builder.build())
    }

    /**
     * Example for getDeviceModel: MANUFACTURER "maker" with MODEL "makerX" gives "maker X", and
     * MODEL "X" also gives "maker X". The prefix check is case-sensitive, and a null MODEL gives
     * "n/a".
     */
    companion object {
        val htmlPaths = setOf(
                "/metadata/faq.html"
        )

        // Manufacturer followed by the model, without repeating the manufacturer prefix of the model
        fun getDeviceModel(): String = Build.MODEL?.let { model ->
            val manufacturer = Build.MANUFACTURER ?: ""
            "${Build.MANUFACTURER} ${if (model.startsWith(manufacturer)) model.substring(manufacturer.length) else model}".trim()
        } ?: "n/a"
    }
}
