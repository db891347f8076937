package com.cydalia.mep.app.common.analytics

/**
 * Screen specific analytics data together with the keys it requires
 */
abstract class AnalyticsScreen(map: Map<String, Any>, val requiredKeys: Set<String>) {

    // screen uri taken from the given params
    val screenUri: String? = map["wa_screen_uri"] as String?

    // mutable copy of the given params
    var params: HashMap<String, Any> = HashMap<String, Any>().apply { putAll(map) }
}
