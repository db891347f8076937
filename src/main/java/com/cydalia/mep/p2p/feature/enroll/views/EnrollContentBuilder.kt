/*
 * Fills a receiver passed in by a view builder, with the branch chosen by kind. Kind 0 builds a
 * padded, centered profile column, kind 1 styles a one-line chat preview text, and any other value
 * adds one or two bound text views. Profile and chat values are read once into fresh
 * ObservableData, and each copy that has a binder gets it registered through onChange on its
 * source. The receiver and the data must hold the types cast below, or invoke throws
 * ClassCastException.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cydalia.mep.p2p.components.views.DeferredAction
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.components.views.ViewBinder
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.enroll.ProfileFieldUpdater
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.model.json.avatar
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.textColor_
import com.cydalia.mep.ui.components.textView
import fi.cydalia.mep.p2p.R

// Fills a view in one of several ways, chosen by [kind].
class EnrollContentBuilder(
    val context: Context,
    val stateData: IReadOnlyObservableData<*>?,
    val profileData: ObservableData<*>,
    val kind: Int
) : (Any) -> Unit {

    /**
     * Reorders the arguments and fixes kind at 1, the chat-message branch, so callers must supply
     * an Int color in profileData and a non-null stateData holding a Chat.
     */
    constructor(profileData: ObservableData<*>, stateData: IReadOnlyObservableData<*>?, context: Context) :
            this(context, stateData, profileData, 1)

    override operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // Rows are appended in order: avatar with name, phone, the view DeferredAction
                // returns, then the balance text, each with its own top spacing.
                val layout = receiver as DeclarativeLinearLayout
                layout.setPadding(Bounds(dip(context, 12)))
                layout.gravity = Gravity.CENTER_HORIZONTAL
                val profile = profileData
                // Each read casts profile.get() to UserProfile; these copies hold the build-time
                // values, and later changes reach them only through the updaters registered on
                // profile.
                val avatar = context.avatar((profile.get() as UserProfile).contact)
                val avatarData = ObservableData(avatar)
                profile.onChange(ObservableBinder(avatarData, context, 4))
                val name = (profile.get() as UserProfile).contact.name
                val nameData = ObservableData(name)
                profile.onChange(ProfileFieldUpdater(nameData, 3))
                layout.layoutParams(com.tealium.library.r.y(context, R.id.full_name, avatarData, nameData, null, null, 24),
                        TopSpacingAction(24))
                val phoneIconData = ObservableData(context.drawable(R.drawable.ic_phone))
                val phoneNumber = (profile.get() as UserProfile).contact.phoneNumber
                val phoneData = ObservableData(phoneNumber)
                profile.onChange(ProfileFieldUpdater(phoneData, 4))
                layout.layoutParams(com.tealium.library.r.y(context, R.id.phone_number, phoneIconData, phoneData, null, null, 24),
                        TopSpacingAction(24))
                layout.layoutParams(DeferredAction(context, 3, profile).invoke() as View,
                        TopSpacingAction(24))
                // stateData may be null here and is passed on unchanged; this row's spacing is 23
                // rather than 24.
                layout.layoutParams(BalanceTextFactory.create(context, stateData),
                        TopSpacingAction(23))
            }
            1 -> {
                val view = receiver as TextView
                view.id = R.id.chat_message
                view.textSize = 12.0f
                view.maxLines = 1
                @Suppress("UNCHECKED_CAST")
                view.textColor_ = profileData as ObservableData<Int>
                // Throws NullPointerException when stateData is null, since this branch needs the
                // chat state.
                val state = stateData!!
                val chat = state.get() as Chat
                // A missing fullMessage falls back by type: a payment request shows the localized
                // details title, and any other type shows an empty string.
                val fullMessage: String = chat.latestTransaction.fullMessage
                        ?: when (chat.latestTransaction.type) {
                            Transaction.Type.paymentRequest -> context.getString(R.string.payment_request_details_title)
                            else -> ""
                        }
                val messageData = ObservableData(fullMessage)
                state.onChange(ObservableBinder(messageData, context, 7))
                view.setText_(messageData)
            }
            else -> {
                val layout = receiver as DeclarativeLinearLayout
                // The title view always comes from profileData; the second view is added only when
                // stateData is non-null, so this branch also works without state.
                val titleBinder = ViewBinder(profileData, 12)
                layout.layoutParams(context.textView(titleBinder), ViewInitializer(24))
                val state = stateData
                if (state != null) {
                    layout.layoutParams(context.textView(ViewBinder(state, 7)),
                            ViewInitializer(25))
                }
            }
        }
    }
}
