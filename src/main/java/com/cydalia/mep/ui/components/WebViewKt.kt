/*
 * Creates WebViews with JavaScript, wide-viewport layout and pinch zoom without on-screen buttons,
 * and loads each HTML value bound through html_.
 */
@file:JvmName("WebViewKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.webkit.WebView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

var WebView.html_: IReadOnlyObservableData<String> by ConsumerField(::loadHtml)

fun loadHtml(view: WebView, html: String) {
  // The HTML is loaded as UTF-8 with null base and history URLs.
  view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}

fun Context.webView(init: (WebView.() -> Unit)): WebView {
  val webView = WebView(this)

  webView.settings.javaScriptEnabled = true
  webView.settings.loadWithOverviewMode = true
  webView.settings.useWideViewPort = true
  webView.settings.builtInZoomControls = true
  webView.settings.displayZoomControls = false

  // The caller's init runs after the defaults, so it can override any of them.
  webView.init()
  return webView
}
