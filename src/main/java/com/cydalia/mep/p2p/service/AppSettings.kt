package com.cydalia.mep.p2p.service

import androidx.work.impl.constraints.trackers.h
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthState
import org.altbeacon.beacon.service.g
import java.io.Serializable

/**
 * Each property is stored under the string its key lambda returns. Renaming a property does not
 * change its key, but editing a key string makes it read a different entry.
 */
class AppSettings(private val store: PreferenceStore) {

    /**
     * Defaults must be Serializable or null, hence the cast on the empty set for pendingRemovals.
     */
    private fun createPreference(
        defaultValue: Serializable?,
        keySupplier: () -> String
    ) = h(store, defaultValue, keySupplier)

    /**
     * User associated app installation ID.
     */
    var appInstanceId: String? by createPreference(null) { "app_instance_id" }

    /**
     * Pin fail count (wrong tries)
     */
    var pinAttemptCount: Int by createPreference(0) { "pin_attempt_count" }

    /**
     * User-specific hashed id, used as part of the key under which the pin is stored
     */
    var userIdHash: String? by g(store) { "user_id_hash" }

    fun hasUserPin(): Boolean {
        // Uses the same key as pinCodeHash, so both follow userIdHash. A null userIdHash makes the
        // template produce the key "user_pin_null".
        val pin = store.get("user_pin_$userIdHash", null) as String?
        // A blank stored value counts as no pin.
        return !pin.isNullOrBlank()
    }

    /**
     * Pin value hash, stored per user
     */
    var pinCodeHash: String? by g(store) { "user_pin_$userIdHash" }

    var isCydaliaUser: Boolean by createPreference(false) { "cydalia_user" }

    var _bank: String? by createPreference(null) { "bank" }

    var chatWithMyselfUsed: Boolean by createPreference(false) { "chat_with_myself_used" }

    var deepLinkToOpen: String? by createPreference(null) { "deep_link_uri" }

    /**
     * Transactions that are pending for removal
     */
    var pendingRemovals: Set<String> by createPreference(emptySet<String>() as Serializable) { "pending_removals" }

    /** Is Ok clicked on rate popup window */
    var isOkClickedOnRateDialog: Boolean by createPreference(false) { "okclicked_on_rate" }

    /** The timestamp when rate popup window is prompted last time */
    var lastRateDialogPromptTimestamp: Long by createPreference(0L) { "last_rate_prompt" }

    var backend: String by createPreference("SITE_AWS") { "dev_backend" }

    /** user defined backend Url */
    var backendUrl: String by createPreference("https://p2p.backend.example/") { "dev_backend_address" }

    /** user defined mock server Url */
    var mockUrl: String by createPreference("http://ci-server.example:5000/") { "dev_mock_backend_address" }

    /** certificate pinning is by default enabled */
    var certPinningEnabled: Boolean by createPreference(true) { "dev_cert_pinning" }

    /**
     * forceProd is used to force app use production backend
     */
    var forceProd: Boolean by createPreference(false) { "dev_force_prod" }

    var nasaTest: Boolean by createPreference(false) { "nasaTest" }

    var mockLogin: Boolean by createPreference(false) { "mockLogin" }

    var mockPSD2User: Boolean by createPreference(false) { "mockPSD2User" }

    /**
     * The property name differs from its key "dev_esrs_feature_toggle", so search by the key
     * string when tracing stored values.
     */
    var devDeprecatedVersion: Boolean by createPreference(false) { "dev_esrs_feature_toggle" }

    var nasaLoginHint: String? by createPreference(null) { "nasa_login_hint" }

    var nasaDeviceBindId: String? by createPreference(null) { "nasa_device_bind_id" }

    /**
     * User's choice for using biometric login
     */
    var biometricAuthState: Int by createPreference(BiometricAuthState.DISABLED.id) { "biometric_auth_state" }

    /**
     * True while the authorization key still has to be registered with the backend.
     */
    var pendingAuthKeyRegistration: Boolean by createPreference(false) { "pending_auth_key_registration" }
}
