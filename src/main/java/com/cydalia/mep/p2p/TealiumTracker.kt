/*
 * Builds an analytics event by running the given lambda on AnalyticsConstants.INSTANCE, then sends
 * it through the Tealium object held by trackingHelper. The runtime type of the result picks the
 * data map. Each map adds the entries of trackingHelper.w() last, and since Map plus Map keeps the
 * right-hand value, those win on a key clash. AuthenticationEvent and a null result send nothing,
 * and any other type throws IllegalArgumentException.
 */
package com.cydalia.mep.p2p

import com.cydalia.mep.app.common.analytics.AnalyticsScreen
import com.cydalia.mep.app.common.analytics.AuthenticationEvent
import com.cydalia.mep.common.analytics.AnalyticsConstants
import com.cydalia.mep.common.analytics.InteractionEvent
import com.cydalia.mep.common.analytics.LogoutEvent
import com.cydalia.mep.common.analytics.ScreenView
import com.tealium.library.Tealium

class TealiumTracker(val trackingHelper: androidx.emoji2.viewsintegration.a) {
    fun track(eventBuilder: AnalyticsConstants.() -> Any?) {
        val trackingInfo = AnalyticsConstants.INSTANCE.eventBuilder()
        val tealium = trackingHelper.f_2 as Tealium
        when (trackingInfo) {
            is ScreenView -> tealium.track(
                mapOf(
                    "wa_screen_uri" to trackingInfo.rawString
                ) + trackingInfo.data + trackingHelper.w()
            )
            is InteractionEvent -> tealium.track(
                mapOf(
                    "wa_event_uri" to trackingInfo.screen.screenUri,
                    "wa_event_label" to trackingInfo.label,
                    "wa_event_component" to "button",
                    "wa_event_event" to "link"
                ) + trackingHelper.w()
            )
            is LogoutEvent -> tealium.track(
                mapOf(
                    "wa_logout_type" to trackingInfo.type,
                    "wa_logout_method" to trackingInfo.method
                ) + trackingHelper.w()
            )
            is AnalyticsScreen -> {
                // This throws only when requiredKeys is non-empty and params holds none of them,
                // so one match is enough: required {a, b} with params {b} passes.
                if (trackingInfo.requiredKeys.isNotEmpty() && trackingInfo.params.keys.intersect(
                        trackingInfo.requiredKeys
                    ).isEmpty()
                ) {
                    throw IllegalArgumentException("A value for one of the following required keys is missing: ${trackingInfo.requiredKeys}")
                }
                val params = trackingInfo.params + trackingHelper.w()
                // With a screenUri, params go to trackEvent under that URI; otherwise they go to
                // track.
                trackingInfo.screenUri?.let { screenUri ->
                    tealium.trackEvent(screenUri, params)
                } ?: tealium.track(params)
            }

            is AuthenticationEvent, null -> {
            }
            else -> throw IllegalArgumentException("Wrong event type")
        }
    }
}
