/*
 * Builds the login screen's list content, with the branch chosen by the constructor id. Id 0 fills
 * a vertical layout with a spacer, an image and the intro text, then passes the layout to the
 * listener. Ids 1 and 2 register an item view factory on a contact Renderer: a new builder with id
 * 3 or 4 and the same listener, which turns an observable contact into a clickable view. Any other
 * id sets up an indeterminate progress bar. Configuring branches return Unit, while the factory
 * branches return the view they built.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.content.Context
import android.view.Gravity
import android.widget.ProgressBar
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.feature.recipient.views.ObservableCallback
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViews
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.indeterminateProgressBarInit
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.list.Renderer
import fi.cydalia.mep.p2p.R

// id selects the intro layout, the contact list renderers, their item views or the progress bar
class LoginListLayoutBuilder(private val context: Context, private val id: Int, private val listener: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any?{
        when (id) {
            0 -> {
                val linearLayout = p1 as DeclarativeLinearLayout
                linearLayout.setGravity                            (Gravity.CENTER_HORIZONTAL)
                linearLayout.space()
                // Each child takes its view from one initializer and its LinearLayout params from
                // a LoginLayoutInitializer: id 8 sizes the image, and id 10 spaces the text styled
                // by id 9.
                linearLayout.layoutParams(context.imageView(ViewBuilder(23)), LoginLayoutInitializer(8, context))
                linearLayout.layoutParams(context.textView(LoginLayoutInitializer(9, context)), LoginLayoutInitializer(10, context))
                // The listener runs after the fixed children are added, so anything it appends
                // goes below the intro text.
                listener(linearLayout)
                return Unit
            }
            1 -> {
                val renderer = p1 as Renderer<Contact>
                // The factory with id 3 casts its argument to IReadOnlyObservableData, so the
                // renderer must call it with that type.
                renderer.itemView<Contact>(Contact::class, LoginListLayoutBuilder(context, 3, listener))
                return Unit
            }
            2 -> {
                val renderer = p1 as Renderer<Contact>
                renderer.itemView<Contact>(Contact::class, LoginListLayoutBuilder(context, 4, listener))
                return Unit
            }
            3 -> {
                val observableData = p1 as IReadOnlyObservableData<*>
                @Suppress("UNCHECKED_CAST")
                val layout = RecipientViews.contactCardLayout(context, observableData as IReadOnlyObservableData<Contact>, context.getColor(R.color.veryLightPinkTwo), 0f)
                layout.onClick(ObservableCallback(listener, observableData, 1))
                return layout
            }
            4 -> {
                val observableData = p1 as IReadOnlyObservableData<*>
                val layout = context.horizontalLayout(ViewBinder2(context, observableData, 16))
                // A plain horizontal row built by ViewBinder2 with id 16; its click passes 0 to
                // ObservableCallback where id 3 passes 1.
                layout.onClick(ObservableCallback(listener, observableData, 0))
                return layout
            }
            else -> return context.indeterminateProgressBarInit(listener, p1 as ProgressBar)
        }
    }
}
