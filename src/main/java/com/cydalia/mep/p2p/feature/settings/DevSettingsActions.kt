/*
 * Runs one developer-settings action, chosen by the integer given at construction, so a single
 * class can serve as the click handler for most settings rows. Stream subscriptions started here
 * are added to activity.subscriptions. Refresh auth runs as a coroutine launched on the activity.
 * The share actions start ACTION_SEND intents that carry plain text.
 */
package com.cydalia.mep.p2p.feature.settings

import android.content.Intent
import android.os.Handler
import com.cydalia.mep.p2p.ManagerAction
import com.cydalia.mep.p2p.feature.notification.NotificationTask
import com.cydalia.mep.p2p.feature.payment.ChangeHandler
import com.cydalia.mep.p2p.feature.payment.FunctionConsumer
import com.cydalia.mep.p2p.network.NewsStatus
import com.cydalia.mep.p2p.model.event.EmptyEvent
import kotlinx.coroutines.launch

internal class DevSettingsActions(
    private val activity: DevSettingsActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Codes 0 to 8 belong to individual rows; any other code, such as the 9 used by the Apply
        // button, only calls applySettings.
        when (action) {
            0 -> {
                val api = activity.apiClient
                // The subscription goes into activity.subscriptions along with the other
                // subscriptions started here.
                val disposable = api.client.execute(ChangeHandler(api, 9, NewsStatus(false)))
                    .subscribe(
                        FunctionConsumer(DevSettingsCallback(activity, 1), 8),
                        FunctionConsumer(DevSettingsCallback(activity, 2), 10)
                    )
                activity.subscriptions.add(disposable)
            }
            // The suspend call runs inside a coroutine launched on the activity rather than
            // directly in the click handler.
            1 -> activity.launch { ClearAuthCoroutine.run(activity) }
            // Resets the user flag, bank and pending removals and clears the stored session, then
            // calls applySettings once the reset is done.
            2 -> {
                val settings = activity.settingsManager
                settings.isCydaliaUser = false
                settings._bank = null
                settings.pendingRemovals = emptySet()
                activity.appDataStore.clearSession()

                activity.applySettings()
            }
            3 -> {
                activity.settingsManager.devDeprecatedVersion = true
                // Recreation is posted to run 200 ms later instead of at once; Handler() with no
                // argument uses the calling thread's looper.
                Handler().postDelayed(DevSettingsRecreator(activity, 1), 200L)
            }
            4 -> {
                // Without a notification channel id, nothing is shared and the action returns
                // early.
                val channelID = activity.notificationManager.channel?.id ?: return
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, channelID)
                    type = "text/plain"
                }
                activity.startActivity(sendIntent)
            }
            5 -> {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, activity.networkService.deviceId)
                    type = "text/plain"
                }
                activity.startActivity(sendIntent)
            }
            6 -> {
                val manager = activity.lazyInjector.get()
                // doOnComplete runs ManagerAction(1, manager) before the toast action is called on
                // completion; an error goes to callback 3 instead.
                val completable = manager.updatePushState(NotificationTask(manager, 2))
                    .doOnComplete(ManagerAction(1, manager))
                val disposable = completable.subscribe(
                    DevSettingsToastAction(activity, 0),
                    FunctionConsumer(DevSettingsCallback(activity, 3), 11)
                )
                activity.subscriptions.add(disposable)
            }
            7 -> {
                val completable = activity.lazyInjector.get().subscribePush()
                val disposable = completable.subscribe(
                    DevSettingsToastAction(activity, 1),
                    FunctionConsumer(DevSettingsCallback(activity, 20), 13)
                )
                activity.subscriptions.add(disposable)
            }
            // Posts an EmptyEvent on the bus, and its subscribers decide what happens next.
            8 -> activity.eventBus.post(EmptyEvent())
            else -> {
                activity.applySettings()
            }
        }
    }
}
