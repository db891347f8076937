/*
 * Carries the validation failure message and prints as Invalid(reason=...).
 */
package com.cydalia.mep.p2p.feature.enroll

import com.bumptech.glide.d

data class InvalidReason(val reason: String) : d() {

    override fun toString(): String = "Invalid(reason=$reason)"
}
