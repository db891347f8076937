package com.cydalia.mep.p2p.feature.communication

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.cydalia.mep.p2p.feature.main.views.AccountHelpers
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.tint

import java.util.Locale

/**
 * Updates a text view from an observed value. Variant 0 puts the current detailsType icon at the
 * end of the text, tinted black when enabled and light gray otherwise, and variant 1 shows an
 * account's display name.
 */
class CommunicationTextBinder private constructor(
    // 0 updates the title's trailing icon, 1 shows an account name
    val variant: Int,
    val context: Context,
    val textView: TextView
) : Function1<Any?, Unit> {

    /**
     * The two public constructors differ only in argument order, which selects variant 0 or 1.
     */
    constructor(context: Context, textView: TextView) : this(0, context, textView)

    constructor(textView: TextView, context: Context) : this(1, context, textView)

    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val click = (p1 as CommunicationEntry).detailsType
                val drawable = context.drawable(click.icon)
                drawable.tint = if (click.isEnabled) Color.BLACK else Color.LTGRAY
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            else -> {
                val account = p1 as Account
                // The name is cut to 30 characters and lowercased, then its first letter is
                // title-cased, so MAIN ACCOUNT becomes Main account.
                val name = AccountHelpers.displayName(context, account).take(30)
                    .lowercase(Locale.ROOT)
                textView.text = name.replaceFirstChar { it.titlecase(Locale.ROOT) }
            }
        }
    }
}
