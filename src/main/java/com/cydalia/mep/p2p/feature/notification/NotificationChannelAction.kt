/*
 * Runs one of three channel operations for an id against PushNotificationHandler, chosen by kind.
 * One is a membership test on handler.proxies. The other two build a Completable from an
 * authorized request through api.client.onUser.
 */
package com.cydalia.mep.p2p.feature.notification

import com.cydalia.mep.p2p.feature.payment.AuthorizedRequestFunction
import io.reactivex.Completable

/**
 * Channel related actions of [handler]; [kind] selects the action.
 */
class NotificationChannelAction(val handler: PushNotificationHandler, val kind: Int) : (String) -> Any {
    override fun invoke(id: String): Any {
        return when (kind) {
            0 -> handler.proxies.contains(id)
            1 -> {
                // Only kind 1 sets up push listeners before building its request. Any kind other
                // than 0 or 1 uses request kind 3 without that setup.
                handler.setUpPushListeners()
                val api = handler.api
                val completable: Completable = api.client.onUser(AuthorizedRequestFunction(api, id, 4)).ignoreElement()
                completable
            }
            else -> {
                val api = handler.api
                val completable: Completable = api.client.onUser(AuthorizedRequestFunction(api, id, 3)).ignoreElement()
                completable
            }
        }
    }
}
