package androidx.emoji2.viewsintegration

import android.app.Application
import com.cydalia.mep.analytics.AnalyticsConfig
import com.cydalia.mep.p2p.dagger.NetworkServices
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.p2p.utils.attachments.AttachmentService
import com.tealium.library.Tealium
import org.altbeacon.beacon.service.g

/**
 * The app's own merged holder class. As the attachment downloader it holds the cache owner
 * ([e]) and the download service ([f_2]).
 */
class a(@JvmField val e: Any?, @JvmField val f_2: Any?, private val kind: Int, private val flag: Boolean) {

    /** The payment flow's service holder: the API ([e]) and the user's profile repository ([f_2]). */
    constructor(api: ApiServices, profileRepository: ProfileRepository) : this(api, profileRepository, 0, false)

    /** Attachment downloader: the cache owner and the service that fetches the files. */
    constructor(cache: g, service: AttachmentService, kind: Int, flag: Boolean) : this(cache as Any, service as Any, kind, flag)

    /**
     * Analytics: [e] holds the services the common event data comes from, [f_2] the Tealium
     * instance the events go to.
     */
    constructor(services: NetworkServices, application: Application, config: AnalyticsConfig) : this(
        services,
        Tealium.createInstance(
            "main",
            Tealium.Config.create(application, config.account, config.profile, config.environment)
        ),
        0,
        false
    )

    /** The data sent with every analytics event: the app language and whether a user is logged in. */
    fun w(): Map<String, Any?> {
        val services = e as NetworkServices
        return mapOf(
            "wa_language" to services.serviceBridge.getLocale().language,
            "wa_login_status" to if (services.authService.isLoggedOut()) "logged out" else "logged in"
        )
    }
}
