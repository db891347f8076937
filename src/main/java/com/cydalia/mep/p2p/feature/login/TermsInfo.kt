package com.cydalia.mep.p2p.feature.login

/**
 * State of the terms-updated screen: the texts once fetched (empty before), which of them the user has still to
 * confirm, and whether the acceptance has still to be sent (done is null once it was sent).
 */
data class TermsInfo(
        @JvmField val terms: String = "",
        @JvmField val policy: String = "",
        val termsRead: Boolean = false,
        val policyRead: Boolean = false,
        val done: Unit? = Unit,
        val errorDescription: String? = null
) {
    fun currentState(): TermsState = when {
        errorDescription != null           -> TermsState.ERROR
        terms.isEmpty() || policy.isEmpty() -> TermsState.NEED_TO_READ_TERMS
        !termsRead                         -> TermsState.READ_TERMS
        !policyRead                        -> TermsState.READ_POLICY
        done != null                       -> TermsState.FINISHED
        else                               -> TermsState.DONE
    }

    /**
     * After an error, the same step again without the error; null when there is nothing to retry.
     */
    fun nextStep(): TermsInfo? = if (errorDescription != null) copy(errorDescription = null) else null
}
