/*
 * Builds one horizontal row into a DeclarativeLinearLayout: an icon image first, then a vertical
 * block holding the title and trailing content, and, when an action is given, a trailing image
 * with a ripple and a click handler. The instance is itself the builder function, so it can be
 * passed wherever a (DeclarativeLinearLayout) -> Unit is expected, and it runs against the layout
 * being created.
 */
package com.cydalia.mep.p2p.feature.mydetails.views

import android.content.Context
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.UnitAction
import com.cydalia.mep.p2p.feature.enroll.views.EnrollContentBuilder
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addRippleEffect
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

class HorizontalRowLayout(val layoutId: Int,
                          val context: Context,
                          val title: IReadOnlyObservableData<*>?,
                          val icon: ObservableData<*>,
                          val trailingContent: ObservableData<*>,
                          val action: (() -> Unit)?) : (DeclarativeLinearLayout) -> Unit {
    override fun invoke(layout: DeclarativeLinearLayout) {
        with(layout) {
            id = layoutId
            // Converts 16 dp to pixels for this context; it is applied only as top and bottom
            // padding.
            val dip = context.dip(16)
            padding = Bounds(vertical = dip)
            // Children are added in call order, so the icon stays first and the content block
            // follows it.
            layoutParams(context.imageView(PaymentViewBinder(icon, 11)), RequestViewStyler(19, context))
            layoutParams(context.verticalLayout(EnrollContentBuilder(context, title, trailingContent, 2)),
                    RequestViewStyler(20, context))
            // Copying the property into a local lets the null check smart-cast it for UnitAction.
            val action = action
            // Only clickable rows get the trailing icon and the ripple
            if (action != null) {
                layoutParams(context.imageView(RequestViewStyler(21, context)), RequestViewStyler(22, context))
                addRippleEffect()
                onClick(UnitAction(8, action))
            }
        }
    }
}
