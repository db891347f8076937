/*
 * Turns a run of text into a tappable link that opens a web page through a view intent, and draws
 * that run underlined in medium blue.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import fi.cydalia.mep.p2p.R
import java.util.Locale

// Underlined link that opens the info page in the device language
class InfoLinkSpan(private val textView: TextView, private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Locale.getDefault() is read at each tap, so a language change applies to the next tap;
        // only "sv" and "en" get their own page, and every other language gets the default one.
        val link = when (Locale.getDefault().language) {
            "sv" -> "https://www.bank.example/sv/siirto"
            "en" -> "https://www.bank.example/en/siirto"
            else -> "https://www.bank.example/siirto"
        }
        intent.data = Uri.parse(link)
        try {
            textView.context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the standard link styling first, and the next two lines then override its
        // color and underline.
        super.updateDrawState(ds)
        ds.color = context.getColor(R.color.medium_blue)
        ds.isUnderlineText = true
    }
}
