/*
 * Configures a view passed in as Any, and the case fixed at construction chooses how. Case 0
 * treats the view as a DeclarativeLinearLayout, centres it, and fills it with text views and a
 * button that share data and the navigator. Any other case treats the view as an ImageView and
 * makes it an attachment icon whose visibility follows a flag taken from the payment. Passing the
 * wrong kind of view for the case throws a ClassCastException at the cast.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.views.DeferredAction
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.login.views.LoginButtonInitializer
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.feature.main.views.ViewAnimations.createRoundedBackground
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

// case 0 fills the header with the user's details, any other case styles the attachment icon
class MainScreenBuilder2(
    private val context: Context,
    // The user's profile in case 0, the payment in the other case.
    private val data: ObservableData<*>,
    private val navigator: Navigator,
    private val case: Int
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        when (case) {
            0 -> {
                val linearLayout = view as DeclarativeLinearLayout
                linearLayout.gravity = Gravity.CENTER

                // The children are handed to the layout in this order. Each pairs a view built
                // from data, or from the navigator, with a second object that configures it.
                linearLayout.layoutParams(
                    context.textView(PaymentViewBinder(data, 4)),
                    LoginLayoutInitializer(20, context)
                )

                linearLayout.layoutParams(
                    context.textView(PaymentViewBinder(data, 5)),
                    ViewConfigurator(20)
                )

                linearLayout.layoutParams(
                    context.textView(PaymentViewBinder(data, 6)),
                    LoginLayoutInitializer(21, context)
                )

                linearLayout.layoutParams(
                    context.textView(PaymentViewBuilder(data, context, 3)),
                    LoginLayoutInitializer(22, context)
                )

                linearLayout.layoutParams(
                    context.button(LoginButtonInitializer(context, navigator, 2)),
                    LoginLayoutInitializer(23, context)
                )
            }
            else -> {
                val image = view as ImageView
                // The fixed id lets other code look this view up as R.id.attachment.
                image.id = R.id.attachment
                image.setSrc(R.drawable.ic_attachment)
                image.background = createRoundedBackground(
                    context.getColor(R.color.yellowOrange),
                    100f
                )

                image.setPadding(Bounds(context.dip(6)))
                // The flag is read once from the current value, so data must hold a PaymentInfo
                // here. A null attachment starts the flag as false.
                val hasAttachment = ObservableData((data.get() as PaymentInfo).attachment != null)
                // The mapper registered for data's changes gets the same flag object that the
                // image's visibility is set from on the next line.
                data.onChange(PaymentObservableMapper(hasAttachment, 14))
                image.setVisible_(hasAttachment)

                image.elevation = 2.0f

                // The click handler holds the payment data and the navigator, so the work it does
                // waits until the icon is tapped.
                image.onClick(DeferredAction(data, navigator, 12))
            }
        }
    }
}
