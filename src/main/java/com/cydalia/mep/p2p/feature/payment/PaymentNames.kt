package com.cydalia.mep.p2p.feature.payment

/*
 * Other names that callers give the payment classes.
 */

/** The payment as the screen machinery calls it. */
typealias PaymentData = PaymentInfo

/** A step of the payment flow. */
typealias PaymentStage = OperationStatus

/** A step of the payment flow. */
typealias PaymentStep = OperationStatus

/** An authorized request of the payment and account screens. */
typealias PaymentApiCall = AuthorizedRequestFunction

/** An authorized request that removes something, e.g. the device binding. */
typealias DeleteAuthorizedRequestFunction = AuthorizedRequestFunction

/** The network side of the payment flow, as the injector builds it. */
typealias PaymentNetworkDependency = PaymentDependencies3

/** What the balance banner shows; the loading state is shown at once. */
typealias PaymentEvent = PaymentViewState

/** The balance banner's loading state, shown without delay. */
typealias PaymentEventImmediate = PaymentViewStateReady

/** The links and buttons of the account sheets. */
typealias PaymentContentInitializer = PaymentViewLambda

/** The payment as the payment form names it. */
typealias Payment = PaymentInfo

/** The balance shown on the payment form. */
typealias BalanceState = PaymentViewState

/** A change callback of the payment form, chosen by kind. */
typealias PaymentChangeListener = PaymentLambda

/** A layout or state callback of the payment form, chosen by id. */
typealias PaymentViewConfig = PaymentActions

/** Shows one of the review screen's warning sheets. */
typealias PaymentWarningHandler = PaymentViewBuilder

/** A bank signing order waiting for the user: its id is the redirect's url. */
typealias PendingSigning = PaymentRedirect

/** A signed order: its id and the bank's authorization code, ready to be sent. */
typealias OrderCreated = PaymentValidationError
