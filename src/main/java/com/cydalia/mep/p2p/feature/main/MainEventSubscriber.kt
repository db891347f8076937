/*
 * Records whether the latest PaymentEvent delivered to this subscriber carried a PaymentSuccess
 * status, and exposes that as rating eligibility.
 */
package com.cydalia.mep.p2p.feature.main

import androidx.work.impl.constraints.trackers.h

import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.model.event.PaymentEvent
import com.cydalia.mep.p2p.service.AppSettings

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainEventSubscriber(
    val settings: AppSettings,
    val eventBus: EventBus,
    val ratingDialogParams: h
) {
    private var isPaymentFlow = false
    var paymentEventCount = 0

    /** The rating is offered only right after a successful payment. */
    val isRatingEligible: Boolean get() = isPaymentFlow

    /**
     * EventBus calls this only once the object is registered, and BACKGROUND keeps it off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPaymentEvent(event: PaymentEvent) {
        // Each event overwrites the flag, so any later non-success status clears eligibility.
        isPaymentFlow = event.paymentInfo.status is PaymentSuccess
    }
}
