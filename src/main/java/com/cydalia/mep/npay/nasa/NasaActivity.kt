package com.cydalia.mep.npay.nasa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.cydalia.mep.p2p.components.ScopedActivity
import timber.log.Timber

/**
 * The bank's OpenID sign-in page. It builds the authorize URL from the extras NasaLoginLauncher and
 * NasaLoginTask put, shows it in a WebView, and hands the code of the redirect back (caught in the
 * WebView, or brought by OpenIdRedirectUriReceiverActivity) to the subject the launch waits on. A
 * failed page load, an error redirect or a cancel is handed on as an error instead.
 */
class NasaActivity : ScopedActivity() {

    lateinit var redirectUri: Uri
    var externalUris: List<Uri> = emptyList()
    private var state: String? = null
    private var loginHint: String? = null
    private var webView: WebView? = null
    // Only the first outcome reaches the subject; later redirects or errors are dropped.
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Started by OpenIdRedirectUriReceiverActivity after the launching screen was gone: only
        // the redirect is left to hand on.
        val redirectCode = intent.data?.getQueryParameter("code")
        if (extras?.getString("authority") == null && redirectCode != null) {
            finishWithResult(NasaResult(redirectCode, null))
            return
        }
        val authorizeUri = try {
            buildAuthorizeUri(extras ?: throw IllegalStateException("NASA - sign-in extras not provided!"))
        } catch (e: Exception) {
            finishWithError(e)
            return
        }
        // A redirect already carried by the starting intent needs no page.
        val data = intent.data
        if (data != null && handleNavigation(data)) {
            return
        }
        val view = WebView(this)
        view.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        view.webViewClient = ActivityWebViewClient(this, 0)
        webView = view
        setContentView(view)
        view.loadUrl(authorizeUri.toString())
    }

    private fun buildAuthorizeUri(extras: Bundle): Uri {
        val authority = extras.getString("authority")
            ?: throw IllegalStateException("NASA - authority not provided!")
        redirectUri = extras.getParcelable("redirectUri")
            ?: throw IllegalStateException("NASA - redirect URI not provided!")
        externalUris = extras.getParcelableArrayList<Uri>("externalUris") ?: emptyList()
        state = extras.getString("state")
        loginHint = extras.getString("loginHint")
        val builder = Uri.parse(authority).buildUpon()
            .appendEncodedPath("authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", extras.getString("clientId"))
            .appendQueryParameter("redirect_uri", redirectUri.toString())
            .appendQueryParameter("code_challenge", extras.getString("challenge"))
            .appendQueryParameter("code_challenge_method", "S256")
        // Optional parameters are sent only when the launch gave them.
        mapOf(
            "state" to state,
            "scope" to extras.getString("scopes"),
            "ui_locales" to extras.getString("ui_locales"),
            "login_hint" to loginHint,
            "signing_order_id" to extras.getString("signingOrderId")
        ).forEach { (name, value) ->
            if (value != null) {
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.build()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The redirect brought by OpenIdRedirectUriReceiverActivity
        intent.data?.let { handleNavigation(it) }
    }

    /**
     * True when the page must not load uri itself: the redirect back to the app (which finishes
     * this screen) or one of the apps that confirm the sign-in outside the WebView.
     */
    fun handleNavigation(uri: Uri): Boolean {
        if (::redirectUri.isInitialized && uri.scheme == redirectUri.scheme && uri.host == redirectUri.host) {
            // Parameters after '#' are read as query parameters
            val answer = Uri.parse(uri.toString().replaceFirst("#", "?"))
            val code = answer.getQueryParameter("code")
            val returnedState = answer.getQueryParameter("state")
            when {
                code.isNullOrEmpty() ->
                    finishWithError(androidx.concurrent.futures.b("NASA - no code: ${answer.getQueryParameter("error")}"))
                state != null && returnedState != state ->
                    finishWithError(androidx.concurrent.futures.b("NASA - state mismatch"))
                else -> finishWithResult(NasaResult(code, loginHint))
            }
            return true
        }
        if (externalUris.any { it.scheme == uri.scheme && (it.host.isNullOrEmpty() || it.host == uri.host) }) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "No app for %s", uri)
            }
            return true
        }
        return false
    }

    override fun onBackPressed() {
        finishWithError(NasaException())
    }

    private fun finishWithResult(result: NasaResult) {
        if (!delivered) {
            delivered = true
            com.bumptech.glide.c.i?.onSuccess(result)
        }
        finish()
    }

    fun finishWithError(e: Throwable) {
        if (!delivered) {
            delivered = true
            com.bumptech.glide.c.i?.onError(e)
        }
        finish()
    }

    override fun onDestroy() {
        // A screen closed by the system without an outcome still releases the waiting launch.
        if (isFinishing && !delivered) {
            delivered = true
            com.bumptech.glide.c.i?.onError(NasaException())
        }
        webView?.destroy()
        super.onDestroy()
    }
}
