package com.google.android.material.datepicker

import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.ui.components.binding.ObservableData

/**
 * The app's own screen tracking of a payment flow, kept under this package name: the tracker, the
 * screen views for choosing the contact (b_2), the confirmation (c), success (d), failure (e) and
 * unknown outcome (f), the flow's step (g) and its payment (h). PaymentLambda(3) picks the view
 * that the current step and outcome call for.
 */
class c(
        @JvmField val a_2: TealiumTracker,
        @JvmField val b_2: Any?,
        @JvmField val c: Any?,
        @JvmField val d: Any?,
        @JvmField val e: Any?,
        @JvmField val f: Any?,
        @JvmField val g: ObservableData<*>,
        @JvmField val h: ObservableData<*>
)
