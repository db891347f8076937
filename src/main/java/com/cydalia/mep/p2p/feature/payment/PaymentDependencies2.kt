/*
 * Groups an Android Context and a ProfileRepository into one holder with read-only properties.
 */
package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import com.cydalia.mep.p2p.service.ProfileRepository

class PaymentDependencies2(
        val context: Context,
        val userManager: ProfileRepository
)
