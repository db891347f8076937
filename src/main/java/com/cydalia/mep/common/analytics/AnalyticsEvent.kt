package com.cydalia.mep.common.analytics

/**
 * An event the tracker sends: a screen view, an interaction or a logout.
 */
interface AnalyticsEvent {
    companion object {
        /**
         * The logout event of the given kind and trigger.
         */
        operator fun invoke(category: EventCategory, trigger: TriggerType): AnalyticsEvent =
            LogoutEvent(category, trigger)
    }
}

/**
 * What the tracker's event builders run on.
 */
typealias TrackingScope = AnalyticsConstants

/**
 * Kind of a logout (sent as wa_logout_type).
 */
enum class EventCategory(private val value: String) {
    USER_LOGOUT("User logout"),
    SYSTEM_LOGOUT("System logout");

    override fun toString() = value
}

/**
 * What caused a logout (sent as wa_logout_method).
 */
enum class TriggerType(private val value: String) {
    LOGOUT_BUTTON("Logout button"),
    ON_ERROR("Error"),
    CANCEL_BIOMETRIC_AUTH("Biometric authentication cancelled");

    override fun toString() = value
}

/**
 * Component an interaction happened on (sent as wa_event_component).
 */
enum class ElementType(private val value: String) {
    BUTTON("button");

    override fun toString() = value
}

/**
 * Kind of an interaction (sent as wa_event_event).
 */
enum class ActionType(private val value: String) {
    LINK("link");

    override fun toString() = value
}

/**
 * A screen shown, by its URI, with any extra values to send with it.
 */
data class ScreenView(val screenUri: String, val data: Map<String, String> = emptyMap()) : AnalyticsEvent {
    /** The URI as it is sent (wa_screen_uri). */
    val rawString: String get() = screenUri
}
