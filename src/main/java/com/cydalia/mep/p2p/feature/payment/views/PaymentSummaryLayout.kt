/*
 * Fills a linear layout in one of two arrangements picked by variant. Variant 0 builds a centred
 * status summary: an icon driven by a derived observable, one text from leftData and three from
 * rightData. Any other variant shows a contact card for each side with an image between them. Both
 * data fields are typed Any and cast per branch, so the caller must match the payload types to the
 * variant.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import android.view.Gravity
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.main.views.ImageBinder
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViews
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

class PaymentSummaryLayout(
    private val context: Context,
    private val leftData: ObservableData<Any>,
    private val rightData: ObservableData<Any>,
    private val variant: Int
) : (DeclarativeLinearLayout) -> Unit {
    override fun invoke(layout: DeclarativeLinearLayout) {
        with(layout) {
            when (variant) {
                0 -> {
                    gravity = Gravity.CENTER
                    val imageView = imageView(context, PaymentViewBuilder(leftData, context, 10))
                    layoutParams(imageView, PaymentViewStyler(6, context))

                    // Updates the status icon whenever the status changes
                    val iconRes = ObservableData((leftData.get() as StatusPayload).iconRes)
                    // iconRes is seeded from the current value, so leftData must already hold a
                    // StatusPayload when this runs or the cast throws; this listener keeps iconRes
                    // in step afterwards.
                    leftData.onChange(ObservableFieldUpdater(iconRes, 16))
                    // Each iconRes change is applied to the same image view through ImageBinder.
                    iconRes.onChange(ImageBinder(imageView, 1))

                    layoutParams(
                        textView(context, PaymentViewBinder(leftData, 17)),
                        PaymentViewStyler(7, context)
                    )

                    layoutParams(
                        textView(context, PaymentViewBinder(rightData, 18)),
                        PaymentViewStyler(8, context)
                    )

                    layoutParams(
                        textView(context, PaymentViewBuilder(rightData, context, 11)),
                        PaymentViewStyler(9, context)
                    )

                    // Styler 5 gives the same wrap-content size and 24 dp right margin as styles 8
                    // and 9 used just above.
                    layoutParams(
                        textView(context, PaymentViewBuilder(rightData, context, 12)),
                        PaymentViewStyler(5, context)
                    )
                }

                else -> {
                    // The cast checks only the IReadOnlyObservableData type; the Contact type
                    // argument is erased, so a wrong payload fails later, when a value is read as
                    // Contact.
                    layoutParams(
                            RecipientViews.contactCardLayout(
                                    context,
                                    leftData as IReadOnlyObservableData<Contact>,
                                    context.getColor(R.color.veryLightPinkTwo),
                                    30f
                            ), PaymentViewConfigurator(
                    11,
                            context
                    )
                    )

                    layoutParams(
                            imageView(
                                    context,
                                    PaymentActions(24)
                            ), PaymentViewConfigurator(
                            12,
                            context
                    )
                    )

                    // Uses the same colour and 30f value as the left card so both cards match.
                    layoutParams(
                            RecipientViews.contactCardLayout(
                                    context,
                                    rightData as IReadOnlyObservableData<Contact>,
                                    context.getColor(R.color.veryLightPinkTwo),
                                    30f
                            ),
                            PaymentViewConfigurator(
                                    13,
                                    context
                            )
                    )
                }
            }
        }
    }
}
