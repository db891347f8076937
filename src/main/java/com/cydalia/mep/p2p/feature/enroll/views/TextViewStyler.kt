/*
 * Uses one stored text in a branch picked by mode at invoke time. Most branches cast the argument
 * to TextView, style it and return Unit. Mode 1 ignores the argument and returns the login
 * authentication analytics event after writing two params into it. Mode 2 returns a PaymentBalance
 * built from the text and a Balance's amount. Modes 3 and 5 style the view identically, and any
 * mode above 8 falls to the 12sp style.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.cydalia.mep.app.common.analytics.LoginEvents
import com.cydalia.mep.p2p.feature.payment.PaymentBalance
import com.cydalia.mep.p2p.model.json.Balance
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setHtml
import com.cydalia.mep.ui.components.textColor
import fi.cydalia.mep.p2p.R

// The mode selects which text view style (or derived value) this builder produces.
class TextViewStyler(private val text: String?, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val view = o as TextView
                view.id = R.id.instructions
                view.gravity = Gravity.CENTER
                view.textSize = 16f
                view.text = text
                Unit
            }
            1 -> {
                val event = LoginEvents.authentication
                val params = event.params
                params["wa_authentication_method"] = "NASA"
                // A null text is recorded as an empty error value rather than being left out.
                params["wa_authentication_error"] = text ?: ""
                event
            }
            2 -> {
                val balance = o as Balance
                // Throws NullPointerException when text is null, because the first PaymentBalance
                // argument must be non-null.
                PaymentBalance(text!!, balance.balance)
            }
            3 -> {
                val view = o as TextView
                view.text = text
                view.textSize = 18f
                view.textColor = Color.BLACK
                view.setFont(R.font.cydalia_bold)
                Unit
            }
            4 -> {
                val view = o as TextView
                view.text = text
                view.textSize = 16f
                view.textColor = Color.BLACK
                // Adds 1 px and multiplies line height by 1.2, so a 20 px line becomes 25 px.
                view.setLineSpacing(1f, 1.2f)
                Unit
            }
            5 -> {
                val view = o as TextView
                view.text = text
                view.textSize = 18f
                view.textColor = Color.BLACK
                view.setFont(R.font.cydalia_bold)
                Unit
            }
            6 -> {
                val view = o as TextView
                // setHtml renders markup in the text, unlike the plain text set in modes 3 to 5.
                view.setHtml(text)
                view.textSize = 16f
                view.textColor = Color.BLACK
                view.setLineSpacing(1f, 1.2f)
                Unit
            }
            7 -> {
                val view = o as TextView
                // Like mode 6 this renders markup, but it centres the text at a smaller size.
                view.setHtml(text)
                view.gravity = Gravity.CENTER
                view.textSize = 14f
                Unit
            }
            8 -> {
                val view = o as TextView
                view.textSize = 19f
                view.text = text
                view.setTextColor(Color.BLACK)
                Unit
            }
            else -> {
                val view = o as TextView
                view.textSize = 12f
                view.text = text
                view.setTextColor(Color.BLACK)
                Unit
            }
        }
    }
}
