/*
 * Writes one text field of an account or locale into the held TextView, with klass picking
 * balance, display number or language name.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.widget.TextView
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.utils.AmountFormatter
import java.util.Locale

class TextViewBinder(val textView: TextView, val klass: Int) : (Any) -> Unit {
    override fun invoke(data: Any) {
        when (klass) {
            0 -> {
                val account = data as Account
                textView.text = AmountFormatter.format(account.availableBalance)
            }
            1 -> {
                val account = data as Account
                textView.text = account.displayNumber
            }
            else -> {
                val locale = data as Locale
                // The language is named in its own locale and its first letter is uppercased, so a
                // Finnish locale shows as Suomi.
                textView.text = locale.getDisplayLanguage(locale).capitalize()
            }
        }
    }

}
