package com.bumptech.glide

import com.cydalia.mep.npay.nasa.NasaResult
import io.reactivex.subjects.SingleSubject

/**
 * The app's own base of the PSD2 signing results, kept under this package name; it also holds the
 * sign-in result that the running NasaActivity hands on.
 */
abstract class c(@JvmField val kind: Int) {

    companion object {
        /**
         * The subject the latest sign-in launch waits on; NasaActivity emits its NasaResult or
         * error on it.
         */
        @JvmField
        @Volatile
        var i: SingleSubject<NasaResult>? = null
    }
}
