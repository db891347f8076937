package com.cydalia.mep.common.analytics

import com.cydalia.mep.p2p.model.json.Transaction

// Events of the main screen's actions, built in the tracker's scope.

/**
 * Opening a payment request is an interaction on the home screen; any other chat is a chat view.
 */
fun AnalyticsConstants.chatOpened(type: Transaction.Type?): AnalyticsEvent =
    if (type == Transaction.Type.paymentRequest) {
        InteractionEvent(ScreenView("/home"), "view-payment-request")
    } else {
        ScreenView("/chat")
    }

fun AnalyticsConstants.paymentOpened(): AnalyticsEvent = InteractionEvent(ScreenView("/send"), "transfer")

fun AnalyticsConstants.ownContactPaymentOpened(): AnalyticsEvent = InteractionEvent(ScreenView("/send"), "transfer")

fun AnalyticsConstants.qrScanOpened(): AnalyticsEvent = InteractionEvent(ScreenView("/send"), "scan-qr-code")
