/*
 * Runs one NasaActivity flow each time it is called. It generates a fresh CodeVerifier and a
 * random state value, and starts the activity with them plus the signing order id and login hint
 * as extras. It then returns a Single over a new subject stored in c.i, whose value is mapped
 * through ActionHandler(4) and checked to be a NasaState. Calling it again starts another activity
 * and replaces the stored subject.
 */
package com.cydalia.mep.npay.nasa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.app.common.utils.CodeVerifierGenerator
import io.reactivex.subjects.SingleSubject
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.Callable

internal class NasaLoginTask(val dependencies: NasaConfig, val activity: Activity,
    val nasaAuthority: String, val nasaClientId: String, val redirectUri: Uri, val scopes: String?, val
        urisToOpenExternally: List<Uri>,
    val signingOrderId: String?, val uiLocales: String?, val loginHint: String?) : Callable<Any> {

    /**
     * The Throws annotation exposes NoSuchAlgorithmException to Java callers as a checked
     * exception.
     */
    @Throws(NoSuchAlgorithmException::class)
    public override fun call(): Any {
        val codeVerifier = CodeVerifierGenerator.generate()
        // random URL-safe state value
        val state = Base64.encodeToString(ByteArray(32)
                .apply {
                    SecureRandom().nextBytes(this)
                }, Base64.URL_SAFE or Base64.NO_WRAP)

        Intent(activity, NasaActivity::class.java).putExtras(Bundle().apply {
            putString("authority", nasaAuthority)
            putString("clientId", nasaClientId)
            putString("challenge", codeVerifier.challenge)
            putString("state", state)
            putString("scopes", scopes)
            // signingOrderId, loginHint, scopes and uiLocales may each be null, and putString then
            // stores a null value under that key.
            putString("signingOrderId", signingOrderId)
            putString("ui_locales", uiLocales)
            putString("loginHint", loginHint)
            putParcelable("redirectUri", redirectUri)
            putParcelableArrayList("externalUris", ArrayList(urisToOpenExternally))
        }).also(activity::startActivity)

        val subject = SingleSubject.create<NasaResult>()
        com.bumptech.glide.c.i = subject
        // Kind 3 makes FunctionMapper cast each mapped result to NasaState.
        return subject.map(FunctionMapper(ActionHandler(4), 3))
    }
}
