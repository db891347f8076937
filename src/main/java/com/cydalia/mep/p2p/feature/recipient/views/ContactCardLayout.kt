/*
 * Builds a contact card in two nested passes of the same class. Mode 0 pads and centers a vertical
 * container, then creates the card through a new instance in mode 1 that carries the same context,
 * elevation, contact and index. Mode 1 styles that card and fills it with a vertical layout built
 * by ButtonRowBuilder for the contact and index. Any mode other than 0 takes the card branch, so
 * the view passed in must be of the type that branch casts to.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.p2p.components.views.ButtonRowBuilder
import com.cydalia.mep.p2p.feature.psd2.PSD2ViewBuilder
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeCardView
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.cardView
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import fi.cydalia.mep.p2p.R

/**
 * Mode 0 builds the centered container holding the card, mode 1 styles the card itself.
 */
class ContactCardLayout<in T, out R>(
    val context: Context,
    val elevation: Float,
    val contact: IReadOnlyObservableData<Contact>,
    val index: Int,
    val mode: Int
) : (T) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: T): R {
        when (mode) {
            0 -> {
                val container = o as DeclarativeLinearLayout
                container.setPadding(Bounds(context.dip(4)))
                container.gravity = Gravity.CENTER
                container.layoutParams(
                    context.cardView(ContactCardLayout(context, elevation, contact, index, 1)),
                    PSD2ViewBuilder(14, context)
                )
            }
            else -> {
                val card = o as DeclarativeCardView
                card.preventCornerOverlap = true
                card.foreground = context.getDrawable(R.drawable.white_ripple)
                // The radius 16.0f is passed as is, while both paddings go through dip.
                card.radius = 16.0f
                card.cardElevation = elevation
                card.setPadding(Bounds(context.dip(10)))
                card.layoutParams(
                    context.verticalLayout(ButtonRowBuilder(context, contact, index, 2)),
                    ViewConfigurator(3)
                )
            }
        }
        // Both branches work by side effect; the Unit cast is unchecked, so R must be Unit
        // wherever the result is used.
        return Unit as R
    }
}
