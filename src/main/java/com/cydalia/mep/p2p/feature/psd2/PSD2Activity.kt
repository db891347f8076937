/*
 * Runs the bank's open-banking consent page in a WebView and reports the outcome through
 * Psd2SigningViewModel.pending rather than through an activity result. onCreate binds the wrapper
 * layout, starts the loading animation, reads the open-banking and redirect URLs from the intent
 * and loads the first. handleRedirect matches incoming URIs against the redirect scheme, reads
 * code and state from them, and finishes with success or error. Missing extras, load failures,
 * back presses and unusable redirects all exit through finishWithError.
 */
package com.cydalia.mep.p2p.feature.psd2

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.cydalia.mep.npay.nasa.ActivityWebViewClient
import com.cydalia.mep.p2p.components.ScopedActivity
import fi.cydalia.mep.p2p.R

class PSD2Activity : ScopedActivity() {


    /**
     * Both are set in onCreate before the page loads; handleRedirect reads redirectUri, so it
     * depends on onCreate having reached that step.
     */
    lateinit var openBankingUri: Uri
    lateinit var redirectUri: Uri
    override fun onBackPressed() {
        finishWithError(Psd2FailureException())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        val view = layoutInflater.inflate(R.layout.psd2_wrapper, null, false)
        // Binds the wrapper layout's views, failing on the first one that is missing
        var missingId = R.id.loading_overlay
        val loadingOverlay = view.findViewById<AppCompatImageView?>(R.id.loading_overlay)
        // missingId stays loading_overlay when the overlay is absent and becomes webview when only
        // the WebView is absent, so the exception below names the view that failed.
        if (loadingOverlay != null) {
            val root = view as FrameLayout
            val foundWebView = view.findViewById<WebView?>(R.id.webview)
            if (foundWebView != null) {
                setContentView(root)
                // Starts the overlay animation whether the drawable is the compat or the platform
                // animated vector; any other drawable type is left still.
                loadingOverlay.drawable.also {
                    when (it) {
                        is AnimatedVectorDrawableCompat -> it.start()
                        is AnimatedVectorDrawable -> it.start()
                    }
                }

                val extras = intent.extras
                try {
                    // A missing extras bundle or a missing URL throws here and is routed to
                    // finishWithError, so the activity closes without loading anything.
                    openBankingUri = Uri.parse(extras?.getString("psd2SigningOpenBankingUrl")
                            ?: throw IllegalStateException("PSD2 - Open banking URL not provided!"))
                    redirectUri = Uri.parse(extras.getString("psd2SigningRedirectUrl")
                            ?: throw IllegalStateException("PSD2 redirect URL not provided!"))
                } catch (e: Exception) {
                    finishWithError(e)
                    return
                }

                val webView = foundWebView
                webView.settings.apply {
                    javaScriptEnabled = true
                    setSupportZoom(true)
                    domStorageEnabled = true
                }
                webView.webViewClient = ActivityWebViewClient(this, 1)
                // LOAD_NO_CACHE makes the WebView load from the network and ignore any cached copy
                // of the page.
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                try {
                    // A load failure also ends the flow through finishWithError. Either way
                    // onCreate returns before the missing-view exception below.
                    webView.loadUrl(openBankingUri.toString())
                } catch (e: Exception) {
                    finishWithError(e)
                }
                return
            }
            missingId = R.id.webview
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun handleRedirect(uri: Uri): Boolean =
        if (uri.scheme == redirectUri.scheme) {
            // Parameters after '#' are read as query parameters
            uri.toString().replaceFirst("#", "?").let {
                Uri.parse(it).run {
                    // takeIf drops empty values, so a code= with nothing after it counts as
                    // missing.
                    val code = getQueryParameter("code")?.takeIf { it.isNullOrEmpty().not() }
                    val state = getQueryParameter("state")?.takeIf { it.isNullOrEmpty().not() }
                    // Success needs both values. Otherwise error=cancelled maps to
                    // Psd2FailureException, and any other case maps to Psd2Exception2, which lists
                    // only the parameter names and not their values.
                    if (code != null && state != null) {
                        Psd2SigningViewModel.pending?.onSuccess(PSD2Result(state, code))
                        finish()

                    } else
                        finishWithError(when (getQueryParameter("error")) {
                            "cancelled" -> Psd2FailureException()
                            else -> Psd2Exception2("Query parameters: $queryParameterNames")
                        })
                }
            }
            true
        } else
            false


    /**
     * If no pending callback is registered, the error is dropped but the activity still finishes;
     * no activity result is set on this path.
     */
    fun finishWithError(e: Throwable) {
        Psd2SigningViewModel.pending?.onError(e)
        finish()
    }
}
