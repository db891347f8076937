package com.cydalia.mep.p2p.feature.payment.views

/**
 * The payment form's next button: commits the entered amount, reference and message to the
 * payment, under the name the button's builder gives it.
 */
typealias PaymentNextAction = EnrollCallbackAction
