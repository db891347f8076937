/*
 * Routes a WebView's navigation, page-finished and load-error callbacks to the hosting activity.
 * Both URL-loading overloads turn the URL into a Uri and return the host's answer. Errors become a
 * "code - description" message passed to the host's finishWithError. The activity must be the type
 * the mode expects, otherwise the casts throw ClassCastException.
 */
package com.cydalia.mep.npay.nasa

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception2
import com.cydalia.mep.ui.components.isVisible
import fi.cydalia.mep.p2p.R

// Shared client for two hosts: mode 0 serves NasaActivity, any other mode serves PSD2Activity.
class ActivityWebViewClient(
  val activity: AppCompatActivity,
  val mode: Int
) : WebViewClient() {

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    val uri = request.url

    // The host's Boolean is returned unchanged; true stops the WebView from loading the URL
    // itself.
    return when (mode) {
      0 -> (activity as NasaActivity).handleNavigation(uri)
      else -> (activity as PSD2Activity).handleRedirect(uri)
    }
  }

  @Suppress("DEPRECATION")
  override fun shouldOverrideUrlLoading(
    view: WebView,
    url: String
  ): Boolean {
    // This overload receives a raw string, so it is parsed to give hosts the same Uri type as the
    // newer overload.
    val uri = Uri.parse(url)
    return when (mode) {
      0 -> (activity as NasaActivity).handleNavigation(uri)
      else -> (activity as PSD2Activity).handleRedirect(uri)
    }
  }

  override fun onPageFinished(
    view: WebView?,
    url: String?
  ) {
    // Only mode 1 hides the overlay, while navigation and errors treat every non-zero mode as
    // PSD2.
    return when (mode) {
      1 -> {
        val activity = (activity as PSD2Activity)
        activity.findViewById<View>(R.id.loading_overlay)?.isVisible = false
      }
      else -> {
        super.onPageFinished(view, url)
      }
    }
  }

  /**
   * This overload also fires for failed subresources; only main-frame failures finish the activity.
   */
  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    e: WebResourceError?
  ) {
    // A null request passes this check and is handled as a main-frame failure.
    if (request?.isForMainFrame == false) return
    val errorCode = e?.errorCode
    val description = e?.description
    // For code -2 with description "net::ERR_NAME_NOT_RESOLVED" this gives "-2 -
    // net::ERR_NAME_NOT_RESOLVED"; a null e gives "null - null".
    val message = "$errorCode - $description"

    when (mode) {
      0 -> (activity as NasaActivity).finishWithError(androidx.concurrent.futures.b(message))
      else -> (activity as PSD2Activity).finishWithError(Psd2Exception2(message))
    }
  }

  @Suppress("DEPRECATION")
  override fun onReceivedError(
    view: WebView?,
    errorCode: Int,
    description: String?,
    failingUrl: String?
  ) {
    // This overload has no main-frame check, so every error it receives finishes the activity.
    val message = "$errorCode - $description"

    return when (mode) {
      0 -> {
        (activity as NasaActivity).finishWithError(androidx.concurrent.futures.b(message))
      }
      else -> {
        (activity as PSD2Activity).finishWithError(Psd2Exception2(message))
      }
    }
  }
}
