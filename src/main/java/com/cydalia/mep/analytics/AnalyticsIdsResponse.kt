package com.cydalia.mep.analytics

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Analytics related identifiers of the user.
 */
@Keep
data class AnalyticsIdsResponse(
    val analyticsId: String,
    val customerId: String?,
    val userId: String?,
    val agreementId: String?
) : Serializable
