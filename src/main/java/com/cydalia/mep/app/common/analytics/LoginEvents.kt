package com.cydalia.mep.app.common.analytics

/** The login flow's analytics events under the names the login screens use. */
object LoginEvents {
    /** The authentication event; its params take the method and any error before it is sent. */
    @JvmStatic
    val authentication: AuthenticationEvent
        get() = LoginAnalytics.authenticationEvent
}
