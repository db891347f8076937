/*
 * Subclass of c that wraps a nullable Throwable and prints itself as Fail(error=...).
 */
package com.cydalia.mep.p2p.feature.psd2

import com.bumptech.glide.c

data class SigningFailure(val error: Throwable?): c(0) {
    override fun toString() = "Fail(error=$error)"
}
