/*
 * Shows the conversation with one contact, the Chat passed in the intent. onCreate commits a load
 * request for that contact, then copies the model's screen mode into an observable that switches
 * between the content view, used while loading and with content, and the error view. Event-bus
 * handlers run on the main thread and commit Callbacks(2) to the model when a push notification or
 * a payment concerns this contact. While the screen is resumed, the contact is held in the
 * notification handler's seenMessages and its shown notifications are cleared.
 */
package com.cydalia.mep.p2p.feature.communication

import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.components.views.DataBinder as DataForwarder
import com.cydalia.mep.p2p.feature.about_app.Callbacks
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.model.event.NotificationReceivedEvent
import com.cydalia.mep.p2p.model.event.PaymentEvent
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.viewSwitcher
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityCommunication : ViewModelActivity() {

    lateinit var entryOpener: CommunicationEntryOpener
    lateinit var chat : Chat

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry a Chat under "DATA"; if it is missing or of another type, the !!
        // throws and the activity does not start.
        chat = (intent?.extras?.getSerializable("DATA") as? Chat)!!
        title = chat.contact.name

        // starts loading the conversation with this contact
        commit(model, CommunicationUi(this, 5) as CommunicationState.() -> CommunicationState)
        val stateObservable = observe(model)
        // the screen mode follows the state
        val screenModeObservable = ObservableData(stateObservable.get().state)
        stateObservable.onChange(DataForwarder(screenModeObservable, 10))
        viewSwitcher(screenModeObservable, listOf(
                Screen(setOf(ScreenMode.LOADING, ScreenMode.CONTENT), contentView as View),
                Screen(ScreenMode.ERROR, errorView as View))).layoutParams { Callbacks(6)(this) }
    }



    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushReceivedEvent(event: NotificationReceivedEvent) {
        // Matches by phone number: a notification whose proxy is another contact is ignored.
        if (event.notification.proxy != chat.contact.phoneNumber) return
        commit(model, Callbacks(2))
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataRefreshNeededEvent(event: PaymentEvent) {
        // A payment with no recipient, or one for another contact, does not trigger a reload.
        if (event.paymentInfo.recipient?.proxy != chat.contact.phoneNumber) return
        commit(model, Callbacks(2))
    }

    val contentView by lazy(CommunicationViewFactory(this, 1))

    val errorView by lazy(CommunicationViewFactory(this, 2))

    override fun onResume() {
        super.onResume()
        notificationManager.seenMessages += chat.contact.phoneNumber
        with(notificationManager.androidNotificationManager) {
            activeNotifications.filter { it.notification.group == chat.contact.phoneNumber }.forEach {
                cancel(it.id)
            }
        }
    }

    override fun onPause() {
        notificationManager.seenMessages -= chat.contact.phoneNumber
        super.onPause()
    }

    lateinit var notificationManager: PushNotificationHandler
    @Inject set
    /**
     * Must be injected before onCreate reaches its first commit, or reading this lateinit property
     * throws.
     */
    lateinit var model: CommunicationViewModel
    @Inject set
}
