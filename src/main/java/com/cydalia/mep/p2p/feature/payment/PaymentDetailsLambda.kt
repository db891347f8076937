/*
 * Sets up the renderer for the payment details list and builds the view for each item class. Kind
 * 0 registers one factory per item class on a Renderer; each factory is a new instance of this
 * class with kind 1, 2 or 3, which takes the item's observable data and returns the built view.
 * Key-value rows are laid out horizontally and vertical key-value rows vertically, and
 * DetailsLayoutLambda fills both.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.list.Renderer
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

// kind 0 registers the item views; kinds 1..3 build the view for each item type
class PaymentDetailsLambda(private val details: ActivityPaymentDetails, private val kind: Int) : Function1<Any?, Any> {
	override fun invoke(obj: Any?): Any {
		when (kind) {
			0 -> {
				val renderer = obj as Renderer<Any>
				renderer.itemView<Any>(PaymentDetailsTitle::class, PaymentDetailsLambda(details, 1))
				renderer.itemView<Any>(KeyValuePair::class, PaymentDetailsLambda(details, 2))
				renderer.itemView<Any>(VerticalKeyValuePair::class, PaymentDetailsLambda(details, 3))
				return Unit
			}
			1 -> {
				val data = obj as IReadOnlyObservableData<*>
				data.get()
				// The title text is a fixed string resource and is not read from the
				// PaymentDetailsTitle item.
				val title = ObservableData(R.string.payment_details_title)
				data.onChange(ObservableFieldUpdater(title, 10))
				return details.frameLayout(ViewConfigurator(details, 26, title))
			}
			2 -> {
				val data = obj as IReadOnlyObservableData<*>
				// Kind 2 selects the horizontal branch of DetailsLayoutLambda, and kind 1 below
				// selects its vertical branch.
				return details.horizontalLayout(DetailsLayoutLambda(details, data, 2))
			}
			else -> {
				val data = obj as IReadOnlyObservableData<*>
				return details.verticalLayout(DetailsLayoutLambda(details, data, 1))
			}
		}
	}
}
