package com.cydalia.mep.p2p.feature.psd2

/*
 * Other names that the payment flow gives the PSD2 signing results.
 */

/** The bank asks for open banking signing at this URL. */
typealias Psd2SigningRedirect = Required

/** The open banking page answered; its state and code are sent to finish the payment. */
typealias Psd2SigningStarted = InProgress
