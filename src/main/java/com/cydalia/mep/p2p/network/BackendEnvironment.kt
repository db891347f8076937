package com.cydalia.mep.p2p.network

import com.cydalia.mep.app.common.network.NetworkMarker
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.service.AppSettings

/**
 * The backends the app can talk to; the developer settings choose one by name (AppSettings.backend).
 */
enum class BackendEnvironment(
    /** The label shown in the developer settings. */
    val value: String,
    val defaultUrl: String,
    /** True when the address is typed in the developer settings instead of being fixed. */
    val urlEditable: Boolean,
    /** Raw resources of the certificates the connection is pinned to; empty uses the platform's trust. */
    val certificates: List<Int>
) : NetworkMarker {
    PRODUCTION("Production", "https://p2p.example/", false, emptyList()),
    SITE_AWS("Site (AWS)", "https://p2p.backend.example/", false, emptyList()),
    MOCK("Mock server", "http://ci-server.example:5000/", true, emptyList());

    /**
     * A fixed environment uses its own address; an editable one uses the backend address saved in
     * the settings (AppSettings.backendUrl), e.g. a server on this machine.
     */
    val baseUrl: String
        get() = if (urlEditable) settings().backendUrl else defaultUrl

    /** Pinning applies only when there are certificates and it is not switched off in the settings. */
    /** Whether the address field of the developer settings can be edited for this environment. */
    @JvmField
    val enabled: Boolean = urlEditable

    val useDefaultSsl: Boolean
        get() = certificates.isEmpty() || !settings().certPinningEnabled

    private fun settings() = ComponentHolder.component.appSettingsProvider.get() as AppSettings
}
