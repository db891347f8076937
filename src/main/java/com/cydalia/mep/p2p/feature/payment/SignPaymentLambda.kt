/*
 * Supplies the zero-argument callbacks of ActivitySignPayment, chosen by kind. Kinds 0 and 1 both
 * show the signing result read from the activity's model, kind 2 passes two colour resources
 * wrapped as ObservableData to c.q, and every other kind calls c.r.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.ui.components.binding.ObservableData
import com.urbanairship.util.c
import fi.cydalia.mep.p2p.R

class SignPaymentLambda(private val activity: ActivitySignPayment, private val kind: Int) : Function0<Any> {
	override fun invoke(): Any {
		val activity = this.activity
		when (kind) {
			0, 1 -> {
				activity.showSigningResult(activity.signingInfo(activity.model).get().signingResult)
				return Unit
			}
			2 -> {
				return c.q(activity, ObservableData(activity.getColor(R.color.veryLightPinkTwo)),
					ObservableData(activity.getColor(R.color.darkBlue)))
			}
			else -> {
				return c.r(activity, null, null, 3)
			}
		}
	}
}
