package com.cydalia.mep.p2p.feature.payment

/**
 * The steps of the payment flow in the order PaymentViewModel runs them, with the screens that wait
 * for the user in between. com.urbanairship.util.n.l derives the current one from a PaymentInfo.
 */
enum class OperationStatus(
        val shouldDisplayBack: Boolean = false,
        val shouldDisplayClose: Boolean = false,
        val isFinal: Boolean = false
) {
    ENTER_ID,
    FETCH_EXTRA_SERVER_DATA,
    FETCH_PROFILE_DATA,
    ENTER_SENDER,
    ENTER_TYPE,
    ENTER_RECIPIENT(shouldDisplayClose = true),
    VALIDATE_RECIPIENT,
    INVITE_RECIPIENT(shouldDisplayBack = true),
    ENTER_ACCOUNT_IBAN(shouldDisplayBack = true),
    VALIDATE_BANK_ACCOUNT,
    SELECT_ACCOUNT(shouldDisplayBack = true),
    CHECKING_FIRST_TIME_CHATTING,
    ENTER_DETAILS(shouldDisplayBack = true),
    REVIEW_INFORMATION(shouldDisplayBack = true),
    PERFORM_OPERATION,
    NEEDS_SIGNING,
    SIGNING_IN_PROGRESS,
    POOLING_SIGNING_STATUS,
    NEEDS_PSD2_SIGNING,
    PSD2_SIGNING_IN_PROGRESS,
    DONE(shouldDisplayClose = true, isFinal = true),
    CATASTROPHIC_ERROR(shouldDisplayClose = true, isFinal = true);

    /**
     * Back is allowed only on the screens where the user enters something and that show a back
     * arrow.
     */
    val canGoBack: Boolean
        get() = shouldDisplayBack
}
