package com.urbanairship.analytics.data

import android.app.Activity
import android.net.Uri
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.app.common.utils.CodeVerifierGenerator
import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.npay.nasa.LoginSuccess
import com.cydalia.mep.npay.nasa.NasaConfig
import com.cydalia.mep.npay.nasa.NasaLoginLauncher
import com.cydalia.mep.npay.nasa.NasaLoginTask
import com.cydalia.mep.npay.nasa.NasaState
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.feature.login.LoginUris
import com.cydalia.mep.p2p.feature.login.Scope
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.LocaleProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The app's own sign-in client kept under this package name: it runs the bank's OpenID sign-in
 * (PKCE with an S256 challenge) in NasaActivity, for the login and for signing a payment. The
 * sign-in service sits at the backend address the app's settings hold.
 */
class b(
    private val config: NasaConfig,
    private val testConfig: NasaConfig,
    private val localeProvider: LocaleProvider,
    private val settings: AppSettings
) {

    private val activeConfig: NasaConfig
        get() = if (settings.nasaTest) testConfig else config

    /** The sign-in service on the backend the app talks to, as the developer settings choose it. */
    private val authority: String
        get() {
            val backend = BackendEnvironment.values().firstOrNull { it.name == settings.backend }
            val base = backend?.baseUrl ?: settings.backendUrl
            return Uri.parse(base).buildUpon().appendEncodedPath("oauth").build().toString()
        }

    private val scopes: String
        get() = Scope.values().joinToString(" ") { it.value }

    private val uiLocales: String
        get() = localeProvider.getLocale().language

    /**
     * Signs the user in: emits the code with the verifier behind its challenge, or fails with
     * SessionExpiredException when the user left the sign-in page.
     */
    fun d(activity: Activity): Single<LoginSuccess> {
        val launcher = NasaLoginLauncher(
            activeConfig, activity, authority, activity.packageName, LoginUris.nasaAuthUri,
            scopes, LoginUris.confirmUris, uiLocales
        )
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { CodeVerifierGenerator.generate() }
            .flatMap(FunctionMapper(launcher, 1) as io.reactivex.functions.Function<Any, Single<Any>>)
            .onErrorResumeNext(FunctionMapper(ActionHandler(1), 2) as io.reactivex.functions.Function<Throwable, Single<Any>>)
            .flatMap(FunctionMapper(ViewBuilder(15), 13) as io.reactivex.functions.Function<Any, Single<LoginSuccess>>)
            .doOnSuccess(LambdaConsumer(ActionHandler(2), 0))
            .doOnError(LambdaConsumer(ActionHandler(3), 1))
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Has the user sign the payment order signingOrderId: emits SigningSuccess with the signing
     * code, or fails with SessionTimeoutException when the user left the sign-in page.
     */
    fun e(activity: Activity, signingOrderId: String, loginHint: String?): Single<NasaState> {
        val task = NasaLoginTask(
            activeConfig, activity, authority, activity.packageName, LoginUris.nasaAuthUri,
            scopes, LoginUris.confirmUris, signingOrderId, uiLocales, loginHint
        )
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable(task)
            .flatMap { it as Single<Any> }
            .onErrorResumeNext(FunctionMapper(ActionHandler(5), 4) as io.reactivex.functions.Function<Throwable, Single<Any>>)
            .flatMap(FunctionMapper(ViewBuilder(14), 14) as io.reactivex.functions.Function<Any, Single<NasaState>>)
            .doOnSuccess(LambdaConsumer(ActionHandler(6), 2))
            .doOnError(LambdaConsumer(ActionHandler(7), 3))
            .subscribeOn(AndroidSchedulers.mainThread())
    }
}
