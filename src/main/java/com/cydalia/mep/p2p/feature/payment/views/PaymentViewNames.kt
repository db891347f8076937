package com.cydalia.mep.p2p.feature.payment.views

/*
 * Other names that the payment form and review screen give these classes.
 */

/** Flags an amount above the available balance. */
typealias AmountLimitListener = BalanceValidator

/** The sender and recipient cards side by side. */
typealias ContactPairBuilder = PaymentSummaryLayout

/** The amount, message and reference part of the payment form. */
typealias PaymentFormContentBuilder = PaymentFormLayout

/** Layout parameters and styles of the payment form. */
typealias PaymentFormLayoutParams = PaymentViewStyler

/** Opens a message or reference field of the payment form, or selects a chat. */
typealias PaymentItemClickHandler = PaymentFieldAction

/** Layout parameters of the review screen. */
typealias ReviewLayoutParams = PaymentViewConfigurator

/** Keeps a value of the review screen in step with the payment. */
typealias ReviewStateListener = PaymentObservableMapper

/** Accepts, confirms or cancels the payment when the slider completes. */
typealias SlideCompleteListener = ActionInvoker
