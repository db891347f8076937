/*
 * Picks the app locale from a language code kept in the preference store. Without a stored code it
 * uses the device's default language, with the country dropped. Setting language to null makes it
 * follow the device again.
 */
package com.cydalia.mep.p2p.service

import com.cydalia.mep.p2p.feature.enroll.PreferenceKeySupplier
import java.util.Locale

class LocaleProvider(store: PreferenceStore) {

    private var languageCode: String? by androidx.work.impl.constraints.trackers.h(store, null, PreferenceKeySupplier(2))

    fun getLocale(): Locale {
        val code = languageCode
        if (code != null) {
            return Locale(code)
        }

        val deviceLocale = Locale(Locale.getDefault().language)

        return deviceLocale
    }

    /** The chosen language code; null follows the device. */
    var language: String?
        get() = languageCode
        set(value) {
            languageCode = value
        }

    companion object {
        private val emptyTarget = com.bumptech.glide.request.target.b(21)
    }
}
