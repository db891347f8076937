package com.bumptech.glide.request.target

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.service.PreferenceStore
import dagger.android.AndroidInjector
import java.util.Locale

/**
 * The app's own merged class kept under this package name. Kind 17 is the members injector of
 * activities that take no members (NasaActivity); 18, 19 and 21 are handles that carry no behaviour
 * of their own. k(context) reaches the locale the user chose for the app.
 */
class b private constructor(@JvmField val kind: Int, private val localeProvider: LocaleProvider?) :
    AndroidInjector<Activity> {

    constructor(kind: Int) : this(kind, null)

    /** Nothing to inject. */
    override fun inject(instance: Activity) {
    }

    /** The app's locale: the saved language, else the device's. */
    fun a(): Locale = localeProvider?.getLocale() ?: Locale(Locale.getDefault().language)

    companion object {
        /**
         * The locale lookup over the app's preferences; with no context the application's is
         * used, and with neither the device locale.
         */
        @JvmStatic
        fun k(context: Context?): b {
            val source = context ?: P2PApp.appContext
            val provider = source?.let {
                LocaleProvider(PreferenceStore(PreferenceManager.getDefaultSharedPreferences(it)))
            }
            return b(0, provider)
        }
    }
}
