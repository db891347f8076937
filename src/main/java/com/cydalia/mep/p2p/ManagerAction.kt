package com.cydalia.mep.p2p

import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import io.reactivex.functions.Action

/**
 * Runs when a push channel task of [manager] has finished; kind 1 follows the removal of the
 * channel and forgets the registered channel ids, so a later subscribe registers it again.
 */
class ManagerAction(private val kind: Int, private val manager: PushNotificationHandler) : Action {
    override fun run() {
        when (kind) {
            1 -> manager.renewChannelIds()
            else -> throw IllegalArgumentException("ManagerAction kind $kind")
        }
    }
}
