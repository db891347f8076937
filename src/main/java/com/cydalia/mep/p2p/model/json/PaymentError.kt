/*
 * Lists payment error codes, each optionally tied to a string resource to show.
 */
package com.cydalia.mep.p2p.model.json

import fi.cydalia.mep.p2p.R

/**
 * Defaults to -1 where no resource is given, as for the signing codes, originator_bank_declines
 * and other.
 */
enum class PaymentError(val customMessage: Int = -1) {
    signing_required,
    ob_signing_required,
    tupas_signing_required,
    no_pending_pr_found(R.string.payment_request_expired_request_clicked),
    insufficient_funds(R.string.payment_error_insufficient_funds),
    bene_registration_missing(R.string.payment_error_bene_registration_missing),
    /**
     * Both day-limit codes share one message.
     */
    c2b_day_limit_exceeded(R.string.payment_day_limit_exceeded),
    day_limit_exceeded(R.string.payment_day_limit_exceeded),
    payment_limit_exceeded_op(R.string.payment_error_limit_exceeded_op),
    account_prohibited_for_gambling(R.string.payment_error_account_prohibited_for_gambling),
    originator_bank_declines,
    other,
}
