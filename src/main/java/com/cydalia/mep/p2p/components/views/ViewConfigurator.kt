/*
 * Implements one Function1 whose behaviour is picked by caseIndex in a single when. Each branch
 * casts p1, primaryArg and secondaryArg to the types that branch expects, so an instance only
 * works with the arguments of the case it was built for, and any other type fails with
 * ClassCastException at the cast. There are three kinds of branch. View branches set up a widget
 * and return Unit. Reducer branches return a copy of a state object. Request branches return an Rx
 * Completable or Single. Any caseIndex other than 0 to 28 falls to the final else branch, which
 * merges account data into a payment.
 */
package com.cydalia.mep.p2p.components.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import com.cydalia.mep.p2p.feature.communication.AttachmentAction
import com.cydalia.mep.p2p.feature.communication.attachment_
import com.cydalia.mep.p2p.feature.communication.CommunicationAction
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollmentData
import com.cydalia.mep.p2p.feature.enroll.EnrollmentEventHandler
import com.cydalia.mep.p2p.feature.enroll.EnrollmentTracker
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.login.AuthInfo
import com.cydalia.mep.p2p.feature.login.LoginActionHandler
import com.cydalia.mep.p2p.feature.login.LoginScreenContent
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainPresenter
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.TextState
import com.cydalia.mep.p2p.feature.main.ViewConfigurator as MainViewConfigurator
import com.cydalia.mep.p2p.feature.main.views.Defaults
import com.cydalia.mep.p2p.feature.main.views.HeaderLayoutBuilder
import com.cydalia.mep.p2p.feature.main.views.MainScreenBuilder
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.RequestContentBuilder
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.main.views.ResetScreenAction
import com.cydalia.mep.p2p.feature.main.views.StartScanAction
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.mydetails.ChangePhoneNumberAction
import com.cydalia.mep.p2p.feature.mydetails.RemoveAccountActions
import com.cydalia.mep.p2p.feature.mydetails.SelectorData
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails
import com.cydalia.mep.p2p.feature.payment.AccountInfo
import com.cydalia.mep.p2p.feature.payment.AuthorizedRequestFunction
import com.cydalia.mep.p2p.feature.payment.DeepLink
import com.cydalia.mep.p2p.feature.payment.PaymentActionNone
import com.cydalia.mep.p2p.feature.payment.PaymentActionWithUrl
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.feature.payment.PaymentMapper
import com.cydalia.mep.p2p.feature.payment.PaymentRecipient
import com.cydalia.mep.p2p.feature.payment.PaymentRedirect
import com.cydalia.mep.p2p.feature.payment.PaymentValidationError
import com.cydalia.mep.p2p.feature.payment.PaymentViewModel2
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.AccountList
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.ColorConfig
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.editText
import com.cydalia.mep.ui.components.isEnabled_
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.maxLength
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.onViewEvent
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.sliderButton
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textColor_
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toOptional
import com.cydalia.mep.ui.components.pin_input.PinInput

import fi.cydalia.mep.p2p.R

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource

import com.urbanairship.UAirship

import java.math.BigDecimal

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * Function group that picks its behaviour by [caseIndex]: view setup blocks,
 * state reducers and request builders sharing two captured arguments.
 */
class ViewConfigurator(
        val primaryArg: Any?,
        val caseIndex: Int,
        val secondaryArg: Any?
) : Function1<Any?, Any?> {

    /**
     * Generic casts to ObservableData and IReadOnlyObservableData cannot be checked at runtime. A
     * wrong element type therefore passes the cast and only fails later, where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Pushes text into the EditText only when it differs from the value held in the shared
        // ObjectRef. Skipping equal text avoids calling setText, which would fire the field's text
        // watchers again and move the cursor. This branch reads lastText.element but never updates
        // it.
        0 -> {
            val text = p1 as String
            val lastText = primaryArg as Ref.ObjectRef<*>

            if (text != lastText.element) (secondaryArg as EditText).setText(text)
            Unit
        }
        // Builds one button for a communication action. The button's id comes from the action's
        // viewId, and its title comes from the action's string resource, resolved through the
        // activity.
        1 -> {
            val button = p1 as Button
            val action = primaryArg as CommunicationAction

            button.id = action.viewId

            val activity = secondaryArg as ActivityCommunication
            button.text = activity.getString(action.titleRes)
            button.textColor = activity.getColor(R.color.darkBlue)

            // The click handler is built from the same activity and action that configured the
            // button.
            button.onClick(DeferredAction(activity, 2, action))
            Unit
        }
        // Sets up the image view that shows an entry's attachment, cropped to fill the view.
        2 -> {
            val view = p1 as ImageView

            view.id = R.id.image

            val entry = primaryArg as IReadOnlyObservableData<CommunicationEntry>
            // The observable starts from the entry's current attachment passed through toOptional.
            // The onChange listener registered next is what follows later changes of the entry.
            val observableImage = ObservableData(entry.get().attachment.toOptional())
            entry.onChange(DataBinder(observableImage, 16))

            // The cast widens the element type so the optional-typed data fits the attachment_
            // property.
            view.attachment_ = observableImage as IReadOnlyObservableData<Any?>

            view.scaleType = ImageView.ScaleType.CENTER_CROP

            // Tapping the image runs an AttachmentAction that gets the communication reference and
            // the same entry observable.
            view.onClick(AttachmentAction(secondaryArg as CommunicationActionReference, entry, 1))
            Unit
        }
        // Enrollment reducer that returns a copy of the data with an error text chosen by error
        // type. For example, a Psd2Exception gives psd2_no_accounts_error, and an IOException
        // gives error_generic.
        3 -> {
            val data = p1 as EnrollmentData
            val message = if (secondaryArg is Psd2Exception) R.string.psd2_no_accounts_error else R.string.error_generic

            data.copy(errorDescription = (primaryArg as ActivityEnrollment).getString(message))
        }
        // Sets up the PIN field. Its text and enabled state are bound to the two observables
        // passed in, so the caller controls both through those observables.
        4 -> {
            val input = p1 as PinInput

            input.id = R.id.pin_code

            input.isCharsVisible = true

            // Limits input to four characters.
            input.maxLength = 4
            input.text_ = primaryArg as ObservableData<String>
            input.isEnabled_ = secondaryArg as ObservableData<Boolean>
            Unit
        }
        // Forwards the enroll code to the event handler only when both conditions hold: the
        // holder's stage is EnrollmentTracker.instance, and the code reports biometric support. In
        // every other case the branch does nothing.
        5 -> {
            val code = p1 as EnrollCode
            val holder = primaryArg as ObservableData<EnrollDataHolder>

            if (holder.get().stage == EnrollmentTracker.instance && code.isBiometricSupported) {
                (secondaryArg as EnrollmentEventHandler)(code)
            }
            Unit
        }
        // Login reducer that copies AuthInfo with an annotated error message.
        6 -> {
            val info = p1 as AuthInfo
            val errorAnnotator = (primaryArg as ActivityLogin).errorAnnotator
            val error = secondaryArg as Throwable

            // The message is built from the cause when there is one, otherwise from the error
            // itself. For example, a wrapper exception whose cause is a timeout gives the message
            // for the timeout.
            info.copy(errorDescription = errorAnnotator.errorMessageFor(error.cause ?: error))
        }
        // Login button with a localized label.
        7 -> {
            val view = p1 as Button

            view.text = (primaryArg as Context).getString(R.string.login)

            view.onClick(androidx.activity.e(7, secondaryArg as LoginScreenContent))
            Unit
        }
        // Builds the login form: a spacer, an edit field, a spacer and a button, each added with
        // its own layout initializer.
        8 -> {
            val layout = p1 as DeclarativeLinearLayout

            // The edit builder and the button builder receive this same ObservableData, which
            // starts as an empty string, so they share one value.
            val data = ObservableData("")

            layout.space()

            val context = primaryArg as Context
            layout.layoutParams(context.editText(PaymentViewBuilder(data, context, 2)), LoginLayoutInitializer(6, context))

            layout.space()

            val handler = secondaryArg as LoginActionHandler
            layout.layoutParams(context.button(DeclarativeViewBuilder(context, handler, data, 8)), LoginLayoutInitializer(7, context))
            Unit
        }
        // Dispatches a TextState carrying secondaryArg to the presenter's store. p1 is not used.
        9 -> {
            val presenter = primaryArg as MainPresenter

            presenter.store.dispatch(TextState(secondaryArg as String))
            Unit
        }
        // Peer name label. It shows one line and cuts long names with an ellipsis at the end.
        10 -> {
            val view = p1 as TextView

            view.id = R.id.peer_name

            view.maxLines = 1

            val chat = primaryArg as IReadOnlyObservableData<Chat>
            // Starts from the chat's current contact name. The listener registered on the chat
            // afterwards handles later changes.
            val nameData = ObservableData(chat.get().contact.name)
            chat.onChange(ObservableBinder(nameData, 28))
            view.text_ = nameData

            view.ellipsize = TextUtils.TruncateAt.END

            view.font = R.font.cydalia_medium
            view.textSize = 16.0f

            view.textColor_ = secondaryArg as ObservableData<Int>
            Unit
        }
        // Attaches a click handler to the layout only for non-empty text. An empty string leaves
        // whatever handler the layout already had in place.
        11 -> {
            val text = p1 as String

            if (text.isNotEmpty()) {
                val handler = secondaryArg as MainEventHandler
                (primaryArg as DeclarativeRelativeLayout).onClick(DeferredAction(handler, 6, text))
            }
            Unit
        }
        // Round close icon padded by 4 dp. Its click runs an action built from the view factory.
        12 -> {
            val view = p1 as ImageView

            view.src = R.drawable.ic_close_round

            view.padding = Bounds((primaryArg as Context).dip(4))

            view.onClick(androidx.activity.e(9, secondaryArg as MainViewFactory))
            Unit
        }
        // Layout params for a 20 dp-high strip that spans the full width. Combining
        // CENTER_HORIZONTAL and CENTER_VERTICAL gives the same result as Gravity.CENTER.
        13 -> {
            val params = p1 as FrameLayout.LayoutParams
            val context = primaryArg as Context

            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = context.dip(20)
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

            (secondaryArg as DeclarativeFrameLayout).padding = Bounds(vertical = context.dip(20))
            Unit
        }
        // Adds the main screen view first and the empty-history overlay second. FrameLayout draws
        // later children on top, so this order keeps the overlay above the content.
        14 -> {
            val layout = p1 as DeclarativeFrameLayout

            layout.layoutParams((primaryArg as MainScreenBuilder).invoke() as View, MainViewConfigurator(16))

            val context = secondaryArg as Context
            val infoOverlayBuilder = HeaderLayoutBuilder(context, null, R.string.payment_history_empty_title, R.string.payment_history_empty_text, 0)
            layout.layoutParams(context.verticalLayout(infoOverlayBuilder), LoginLayoutInitializer(19, context))
            Unit
        }
        // My-QR-code button in bold orange text on a transparent background.
        15 -> {
            val button = p1 as Button
            val context = primaryArg as Context

            button.id = R.id.my_qr_code
            button.text = context.getString(R.string.more_my_qr_code)
            button.textColor = context.getColor(R.color.yellowOrange)
            button.textSize = 16f
            button.font = R.font.cydalia_bold
            button.setBackgroundColor(Color.TRANSPARENT)
            button.onClick(androidx.activity.e(10, secondaryArg as MainViewFactory))
            Unit
        }
        // Close button whose click runs the dismiss action.
        16 -> {
            val button = p1 as Button

            button.id = R.id.close_button
            button.text = (primaryArg as Context).getString(R.string.close)
            button.onClick(androidx.activity.e(13, secondaryArg as DismissAction))
            Unit
        }
        // Request screen. Tapping anywhere on the layout starts a scan.
        17 -> {
            val layout = p1 as DeclarativeLinearLayout
            val context = primaryArg as Context

            layout.onClick(StartScanAction(0, context))

            // The amount starts at zero and the comment starts empty. The same two observables go
            // to the reset action and to the content builder, so a reset clears what the content
            // shows.
            val money = ObservableData(BigDecimal.ZERO)
            val comment = ObservableData("")
            layout.onViewEvent(Defaults.instance, ResetScreenAction(money, comment))

            layout.layoutParams(context.textView(RequestViewStyler(5, context)), RequestViewStyler(6, context))

            val handler = secondaryArg as MainEventHandler
            layout.layoutParams(context.verticalLayout(RequestContentBuilder(context, money, comment, handler)), ViewInitializer(0))
            Unit
        }
        // Change-phone-number screen, stacked vertically in this order: an image, two texts, a
        // spacer, then a slider.
        18 -> {
            val layout = p1 as DeclarativeLinearLayout

            layout.gravity = Gravity.CENTER_HORIZONTAL

            val imageInitializer = ViewInitializer(4)
            val context = primaryArg as Context
            layout.layoutParams(context.imageView(imageInitializer), RequestViewStyler(8, context))
            layout.layoutParams(context.textView(RequestViewStyler(9, context)), RequestViewStyler(10, context))
            layout.layoutParams(context.textView(RequestViewStyler(11, context)), RequestViewStyler(12, context))

            layout.space()

            val sliderText = context.getString(R.string.change_phone_number_slider)
            val sliderTextColor = context.getColor(R.color.yellowOrange)
            // ColorConfig takes four colors. The last one is the orange text color.
            val sliderColors = ColorConfig(Color.BLACK, Color.WHITE, Color.WHITE, sliderTextColor)

            val slider = context.sliderButton(
                    sliderText,
                    enabledColors = sliderColors,
                    onSlideCompleted = androidx.activity.e(14, secondaryArg as ChangePhoneNumberAction))
            // A 2 dp elevation lifts the slider above its siblings and gives it a shadow.
            slider.elevation = 2f
            layout.layoutParams(slider, RequestViewStyler(13, context))
            Unit
        }
        // Accounts reducer. The selector lists every account from the list. The selected item is
        // the profile's account, or null when there is no profile.
        19 -> {
            val selector = p1 as SelectorData
            val accounts = (primaryArg as AccountList).accounts
            val userManager = (secondaryArg as ActivityMyAccounts).userManager

            selector.copy(items = accounts,
                            selectedItem = userManager.profile?.account)
        }
        // Same error mapping as the enrollment reducer, applied to the selector. A Psd2Exception
        // gives the no-accounts text, and any other error gives the generic one.
        20 -> {
            val selector = p1 as SelectorData
            val message = if (secondaryArg is Psd2Exception) R.string.psd2_no_accounts_error else R.string.error_generic

            selector.copy(errorDescription = (primaryArg as ActivityMyAccounts).getString(message))
        }
        // Remove-account screen: a text followed by a slider. Finishing the slide runs the remove
        // action.
        21 -> {
            val layout = p1 as DeclarativeLinearLayout
            val context = primaryArg as Context

            layout.layoutParams(context.textView(RequestViewStyler(14, context)), RequestViewStyler(15, context))

            val sliderText = context.getString(R.string.remove_account_slider)
            val sliderTextColor = context.getColor(R.color.yellowOrange)
            val sliderColors = ColorConfig(Color.BLACK, Color.WHITE, Color.WHITE, sliderTextColor)

            val slider = context.sliderButton(
                    sliderText,
                    enabledColors = sliderColors,
                    onSlideCompleted = androidx.activity.e(17, secondaryArg as RemoveAccountActions))
            slider.elevation = 2f
            layout.layoutParams(slider, RequestViewStyler(16, context))
            Unit
        }
        // Empty-list notice. It shows the given text in black, centered.
        22 -> {
            val view = p1 as TextView

            view.text = primaryArg as String
            view.textColor = Color.BLACK

            view.gravity = Gravity.CENTER

            val accounts = secondaryArg as ObservableData<List<*>>
            // Visibility starts as true when the list is empty, for example for an account list of
            // size zero. A listener on the list handles later changes.
            val visibilityData = ObservableData(accounts.get().isEmpty())
            accounts.onChange(ObservableDataBinder(visibilityData, 28))

            view.isVisible_ = visibilityData
            Unit
        }
        // Push registration check. It returns the caller's CompletableSource for the channel id,
        // or a failing Completable.
        23 -> {
            val profile = p1 as UserProfile
            val handler = primaryArg as PushNotificationHandler

            // The push manager is only read once uaManager reports it is ready. Before that, the
            // token stays null and the branch fails.
            val pushManager = if (handler.uaManager.isReady()) UAirship.shared().pushManager else null
            val registrationToken = pushManager?.pushToken

            val channelId = handler.uaManager.getChannel()?.id

            // All three conditions are required: a push token, a channel id and an enrolled
            // profile.
            if (registrationToken != null && channelId != null && profile.isEnrolled) {
                (secondaryArg as (String) -> CompletableSource)(channelId)
            } else {
                // When any condition fails, the branch returns an error Completable, so the
                // caller's chain ends with onError.
                Completable.error(androidx.concurrent.futures.b(7))
            }
        }
        // Payment reducer after a signing result. Only a PaymentRedirect status is turned into a
        // validation step. Any other status becomes a server-error description.
        24 -> {
            val payment = p1 as PaymentInfo

            when (val signingStatus = payment.signingStatus) {
                is PaymentRedirect -> {
                    // The authorization code comes from the intent extra. It becomes an empty
                    // string when the intent is null or the extra is missing.
                    val authorizationCode = (primaryArg as Intent?)?.getStringExtra("signingAuthorizationCode") ?: ""
                    val url = signingStatus.url
                    payment.copy(signingStatus = PaymentValidationError(url, authorizationCode))
                }
                else -> payment.copy(errorDescription = (secondaryArg as ActivityPayment).getString(R.string.error_login_failed_server_error))
            }
        }
        // Payment reducer that copies PaymentInfo with an annotated error message.
        25 -> {
            val payment = p1 as PaymentInfo
            val authErrorAnnotator = (primaryArg as ActivityPayment).authErrorAnnotator
            val error = secondaryArg as Throwable?

            payment.copy(errorDescription = authErrorAnnotator.errorMessageFor(error ?: IllegalStateException()))
        }
        // Payment details header, padded 30 dp at the top and 20 dp at the bottom. It holds one
        // text view bound to the given data.
        26 -> {
            val layout = p1 as DeclarativeFrameLayout
            val details = primaryArg as ActivityPaymentDetails

            layout.padding = Bounds(top = details.dip(30), bottom = details.dip(20))

            val data = secondaryArg as ObservableData<*>
            layout.layoutParams(details.textView(PaymentViewBinder(data as ObservableData<Any>, 13)), NotificationResultMapper(5))
            Unit
        }
        // Looks up account data through ApiServices using the account IBAN and the profile's
        // family and given names. The result is mapped together with the same account.
        27 -> {
            val profile = p1 as UserProfile
            val apiServices = (primaryArg as org.altbeacon.beacon.service.g).e_2 as ApiServices
            val account = secondaryArg as Account

            val iban = account.iban
            val familyName = profile.contact.familyName
            val givenName = profile.contact.givenName

            apiServices.executor.execute(ApiRequestFunction(apiServices, iban, familyName, givenName, 19))
                    .map(FunctionMapper(PaymentLambda(1, account), 27))
        }
        // Resolves a deep link into a payment action.
        28 -> {
            val theUrl = p1 as DeepLink
            val viewModel = primaryArg as PaymentViewModel2

            // While the access token is not expired, the link's URI string is returned directly
            // and no request is made.
            if (viewModel.accessTokenStore.isNotExpired) {
                Single.just(PaymentActionWithUrl(theUrl.uri.toString()))
            } else {
                // With an expired token, the branch is chosen by the link type's ordinal. The
                // request URL is taken from secondaryArg's DeepLink, not from p1.
                val ordinal = theUrl.linkType.ordinal
                val deepLink = secondaryArg as DeepLink
                val apiClients = viewModel.coordinator.client

                // Link types in declaration order
                when (ordinal) {
                    // Sends an authorized request for the URL and maps the response.
                    0 -> {
                        val url = deepLink.toString()
                        apiClients.executor.execute(AuthorizedRequestFunction(apiClients, url, 1))
                                .map(PaymentMapper(NotificationResultMapper(21), 11))
                    }
                    // This link type needs no action.
                    1 -> Single.just(PaymentActionNone.INSTANCE)
                    // First maps the URL string. If that mapping fails, onErrorResumeNext falls
                    // back to an authorized request for the same URL. Either result then passes
                    // through the final map.
                    2 -> {
                        val url = deepLink.toString()
                        Single.just(url)
                                .map(PaymentMapper(NotificationResultMapper(22), 12))
                                .onErrorResumeNext(PaymentMapper(AuthorizedRequestFunction(apiClients, url, 0), 13) as io.reactivex.functions.Function<Throwable, SingleSource<Any>>)
                                .map(PaymentMapper(NotificationResultMapper(19), 9))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        else -> {
            // Merges fresh account data into a payment.
            val accountInfo = p1 as AccountInfo
            val recipient = primaryArg as PaymentRecipient

            // Rebuilds the recipient with every field unchanged except the account, which becomes
            // accountInfo.currentAccount.
            val updatedRecipient = PaymentRecipient(
                    recipient.proxy,
                    recipient.title,
                    recipient.isRegistered,
                    recipient.ultimateBeneficiary,
                    recipient.isMerchant,
                    accountInfo.currentAccount,
                    recipient.slowPayment
            )

            val payment = secondaryArg as PaymentInfo
            // The sender is copied with the new account list only when it is non-null. A null
            // sender stays null, while the recipient is always replaced.
            payment.copy(sender = payment.sender?.copy(accounts = accountInfo.accounts as List<Account>?),
                    recipient = updatedRecipient)
        }
    }
}
