/*
 * Account validation result: a validity flag, default false, and an optional BIC.
 */
package com.cydalia.mep.p2p.model.json

internal data class TupasAccountValidationResponse(val accountIsValid: Boolean = false, val bic: String? = null)
