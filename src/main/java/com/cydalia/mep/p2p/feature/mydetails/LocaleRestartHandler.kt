/*
 * Backs a details screen for choosing the app language. load returns the current locale, and
 * fetchDetails offers the supported locales as choices. submit casts the chosen value to a Locale
 * and restarts the app with it. The restart stores the language, clears the cached details, waits,
 * schedules InitActivity through AlarmManager, and then ends the process.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.utils.DateFormats
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.system.exitProcess

class LocaleRestartHandler(
    private val context: android.content.Context,
    private val localeManager: LocaleProvider,
    private val myDetailsStore: ProfileRepository,
    private val launcher: Navigator
) : DetailsContract {
    override fun load() = localeManager.getLocale()

    /**
     * The cast throws ClassCastException for a non-null value that is not a Locale. A null value
     * skips storing the language, but the app still restarts.
     */
    override suspend fun submit(value: Any?) = restartWithLocale(value as Locale?)

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchDetails() = DateFormats.supportedLocales as List<Any>

    override fun errorMessage(t: Throwable) = context.getString(R.string.error_generic)

    suspend fun restartWithLocale(locale: Locale?) {
        if (locale != null) {
            // Store the chosen language and drop the cached details
            val storeLocaleManager = myDetailsStore.localeManager
            storeLocaleManager.language = locale.language
            // Clearing the cache means later reads find no details built before the language
            // change.
            myDetailsStore.cachedDetails = null
        }
        delay(500)
        // Schedule a relaunch of the app, then kill the process so the new locale applies
        val context = launcher.context
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm fires about 100 ms after now on the wall clock. FLAG_CANCEL_CURRENT replaces
        // any earlier pending intent with the same request code.
        alarmManager.set(
            AlarmManager.RTC,
            System.currentTimeMillis() + 100,
            PendingIntent.getActivity(
                context,
                234242,
                Intent(context, InitActivity::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        // exitProcess never returns, so the alarm must be set before it. The relaunch then starts
        // a fresh process.
        exitProcess(0)
    }
}
