/*
 * Wraps a target, an integer kind and a data value into a no-argument callback that can be stored
 * and run later. When it is invoked, kind picks one branch. That branch casts target and data to
 * the types it expects, then forwards a value, opens a screen, updates observable data or
 * dismisses a dialog. Callers must pair each kind with matching target and data types, because a
 * mismatch fails with a ClassCastException when invoke runs, not at construction. Kind 3, kind 16
 * and the fallback branch return a result; every other kind returns Unit.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.login.LoginActionHandler
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity
import com.cydalia.mep.p2p.feature.about_app.AboutEntry
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import com.cydalia.mep.p2p.feature.communication.CommunicationAction
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.EnrollDataUpdater
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.feature.mydetails.views.formatAccountName
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentInfoFactory
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentUiAction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.utils.android.OkAction
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.ViewSwitcher
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.fab_menu.FabViewModel
import com.cydalia.mep.ui.components.fab_menu.MenuItem
import com.cydalia.mep.ui.components.fab_menu.onItemClicked
import fi.cydalia.mep.p2p.R
import kotlin.NoWhenBranchMatchedException

// Deferred callback whose behaviour is selected by [kind].
class DeferredAction(val target: Any?, val kind: Int, val data: Any?) : () -> Any? {

    /**
     * Takes data first but stores the same three fields, so both constructors give identical
     * behaviour.
     */
    constructor(data: ObservableData<*>, target: Any?, kind: Int) : this(target, kind, data)

    /**
     * The suppression covers the generic casts in kinds 3, 14 and 16, which cannot be checked at
     * runtime; a wrong element type shows up only when the value is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            // The observable is read when the callback runs, not when it is built, so the lambda
            // gets the latest value; kind 9 does the same.
            0 -> (target as DispatchingLambda).invoke((data as ObservableData<*>).get())
            1 -> {
                val entryData = target as IReadOnlyObservableData<*>
                val onClick = (entryData.get() as AboutEntry).onClick
                // An entry with its own click handler runs only that handler; otherwise the
                // activity passed as data handles the screen action, with a callback built from
                // the same entry data.
                if (onClick != null) {
                    onClick()
                } else {
                    val activity = data as AboutAppActivity
                    activity.handleScreenAction(activity.getScreenModel(), ObservableDataCallback(entryData, 2))
                }
            }
            // Maps the communication action's ordinal to a navigation step for the chat's contact:
            // 0 starts a payment request, 1 opens a payment, 2 opens contact details, and any
            // other ordinal throws.
            2 -> {
                val communication = target as ActivityCommunication
                val entryOpener = communication.entryOpener
                val chat = communication.chat
                val actionType = data as CommunicationAction
                val contact = chat.contact
                val ordinal = actionType.ordinal
                val navigator = entryOpener.navigator
                when (ordinal) {
                    0 -> {
                        val paymentInfo = PaymentInfoFactory.create(contact, PaymentType.REQUEST)
                        val context = navigator.context
                        val intent = Intent(context, ActivityPayment::class.java)
                        // NEW_TASK lets startActivity run from a context that is not an activity,
                        // and CLEAR_TOP removes activities above an existing payment activity in
                        // the task instead of stacking a second one.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("DATA", paymentInfo)
                        context.startActivity(intent)
                    }
                    1 -> navigator.openPayment(contact)
                    2 -> navigator.openContactDetails(contact)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Builds bank-account view data from the profile. Each derived ObservableData is also
            // passed to an EnrollDataUpdater that is registered on the profile through onChange.
            3 -> {
                val context = target as Context
                val iconData = ObservableData(context.drawable(R.drawable.ic_bankaccount))
                val profileData: IReadOnlyObservableData<UserProfile> = data as ObservableData<UserProfile>
                // A missing account or display number falls back to an empty string, so the view
                // data never holds null.
                val displayNumber = profileData.get().account?.displayNumber ?: ""
                val displayNumberData = ObservableData(displayNumber)
                profileData.onChange(EnrollDataUpdater(displayNumberData, 5))
                // formatAccountName runs only when a name is present; an account with no name
                // yields an empty string without calling it.
                val accountName = profileData.get().account?.accountName?.let { formatAccountName(it) } ?: ""
                val accountNameData = ObservableData(accountName)
                profileData.onChange(EnrollDataUpdater(accountNameData, 6))
                // The built value is returned to the caller instead of Unit.
                return com.tealium.library.r.y(context, R.id.bank_account, iconData, displayNumberData, accountNameData, null, 16)
            }
            4 -> (target as LoginActionHandler).invoke((data as ObservableData<*>).get())
            // Kind 5 forwards the observable's current value, while kind 6 forwards the data
            // string itself to the same handler type.
            5 -> (target as MainEventHandler).invoke((data as IReadOnlyObservableData<*>).get())
            6 -> (target as MainEventHandler).invoke(data as String)
            7 -> {
                val chatData = target as IReadOnlyObservableData<*>
                // The action runs only when the chat is not already selected, so invoking this
                // again on a selected chat does nothing; the action receives the chat value and
                // true.
                if (!(chatData.get() as Chat).isSelected) {
                    (data as CommunicationActionReference).invoke(chatData.get(), true)
                }
            }
            // Tracking is issued first, then the login flow is started through the navigator
            // passed as data.
            8 -> {
                val configurator = ViewConfigurator(0x15)
                (target as TealiumTracker).track(configurator)
                Navigator.startLogin(data as Navigator)
            }
            9 -> (target as DispatchingLambda).invoke((data as ObservableData<*>).get())
            10 -> {
                // A new handler wrapping the data is created on each invocation and handed to the
                // adapter.
                val handler = ObservableDataHandler(data as ObservableData<*>, 14)
                (target as EnrollFunctionAdapter).invoke(handler)
            }
            11 -> {
                // The recipient's title is passed on only when both the recipient and the title
                // are non-null; otherwise nothing happens.
                val recipient = ((data as ObservableData<*>).get() as PaymentInfo).recipient
                if (recipient != null) {
                    val title = recipient.title
                    if (title != null) {
                        (target as PaymentUiAction).invoke(title)
                    }
                }
            }
            12 -> {
                val attachment = ((data as ObservableData<*>).get() as PaymentInfo).attachment
                if (attachment != null) {
                    val context = (target as Navigator).context
                    val intent = Intent(context, AttachmentLoadActivity::class.java)
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the attachment viewer out of the
                    // back stack and the recents list, and NEW_TASK allows starting it from the
                    // navigator's context.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    intent.putExtra("DATA", attachment)
                    context.startActivity(intent)
                }
            }
            13 -> {
                val optional = (data as ObservableData<*>).get() as Optional<*>
                // Only a present Optional triggers the payment lambda; an empty one is ignored.
                if (optional is Optional.Some) {
                    val paymentLambda = PaymentLambda(8, optional)
                    (target as EnrollFunctionAdapter).invoke(paymentLambda)
                }
            }
            14 -> {
                // Copies the target's current value into data, wrapped as Optional.Some.
                val some = Optional.Some((target as IReadOnlyObservableData<*>).get())
                (data as ObservableData<Any?>).set(some)
            }
            // The OK action runs before the dialog is dismissed, so if the action throws, the
            // dialog stays open.
            15 -> {
                (target as OkAction).action.invoke()
                (data as AlertDialog).dismiss()
            }
            // Kind 16 returns the result of the push. Any kind not listed, including negative
            // values, is treated as a FAB menu click.
            16 -> return (target as ViewSwitcher<Nothing>).push(data as Screen<Nothing>)
            else -> return (target as FabViewModel).onItemClicked(data as MenuItem)
        }
        return Unit
    }
}
