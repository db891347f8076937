package com.cydalia.mep.analytics

/**
 * Where the app's analytics go: the Tealium account, profile and environment.
 */
class AnalyticsConfig(
    val account: String = "cydalia",
    val profile: String = "siirto",
    val environment: String = "prod"
)
