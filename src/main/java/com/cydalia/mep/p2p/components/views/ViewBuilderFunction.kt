/*
 * Configures views and builds requests through a single function object whose invoke picks one of
 * twenty branches by caseIndex. Each branch casts the four captured slots (context, state, data,
 * extra) and the argument to the types that branch needs. View branches seed derived
 * ObservableData from the source's current value, register an onChange listener that is handed the
 * derived observable, and bind the derived value to the view. Branches 4, 11, 18 and the default
 * return a built layout, a copied payment or a service call result, where the others return Unit.
 * Branch 13 nests two more instances, with indexes 14 and 15, that share one selection observable.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.communication.CommunicationActionRunner
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry
import com.cydalia.mep.p2p.feature.communication.ItemAction
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollStateUpdater
import com.cydalia.mep.p2p.feature.enroll.EnrollmentCheck
import com.cydalia.mep.p2p.feature.enroll.views.EnrollContentBuilder
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.enroll.views.PaymentScreenLayout
import com.cydalia.mep.p2p.feature.enroll.views.TextViewStyler
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.login.views.NavigationAction
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.feature.main.views.MainCardLayoutBuilder
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.main.views.RowLayoutBuilder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsContent
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthState
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.PaymentContentInitializer
import com.cydalia.mep.p2p.feature.payment.PaymentFunctionAdapter
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.payment.views.AccountSelection
import com.cydalia.mep.p2p.feature.payment.views.BalanceValidator
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewConfigurator
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.feature.recipient.views.RecipientResponseMapper
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.utils.TitleCaseUtils
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.drawable
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.list.verticalListView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.retainStates
import com.cydalia.mep.ui.components.isEnabled_
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.switch_
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.isVisible
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

/**
 * Builds the view content or request selected by [caseIndex] from the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ViewBuilderFunction : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke. Values 0 through 18 each have their own branch, and every
     * other value, negatives included, falls to the account-validation branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The four slots are untyped because their meaning depends on caseIndex. Most branches cast
     * context to an Android Context, but branch 11 reads it as the amount observable, and branch
     * 18 and the default pass it as a String argument to a service call. A slot of the wrong type
     * for the chosen index fails with a ClassCastException only when invoke runs.
     */
    @JvmField
    val context: Any?

    @JvmField
    val state: Any?

    @JvmField
    val data: Any?

    @JvmField
    val extra: Any?

    constructor(context: Context, state: Any?, data: ObservableData<*>, extra: Any?, caseIndex: Int) {
        // This overload's parameter types apply only at the call site, because the stored fields
        // stay Any?. Its argument order is context, state, data, extra.
        this.caseIndex = caseIndex
        this.context = context
        this.state = state
        this.data = data
        this.extra = extra
    }

    /**
     * Here data comes before state, and extra must be a Function. Branch 13's nested instances
     * resolve to this overload because they pass extra as Function<*> and the other two slots as
     * Any, so their payment lands in data and their selection lands in state.
     */
    constructor(context: Context, data: Any?, state: Any?, extra: Function<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.context = context
        this.data = data
        this.state = state
        this.extra = extra
    }

    /**
     * This is the only overload that accepts a context slot that is not a Context, which branches
     * 11, 18 and the default need. Its order is data, context, state, extra.
     */
    constructor(data: Any?, context: Any?, state: Any?, extra: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.data = data
        this.context = context
        this.state = state
        this.extra = extra
    }

    /**
     * What p1 holds depends on the branch: a view or layout to configure, an observable item for
     * branch 4, or an authorization header string for branch 18 and the default. Branch 11 ignores
     * it.
     */
    override operator fun invoke(p1: Any?): Any? {

        return when (caseIndex) {
            0 -> {
                // Here p1 is the OK button, data holds the value it acts on, state is the
                // enablement predicate and extra is the click action.
                val view = p1 as Button

                val okButtonData = data as ObservableData<Any?>
                val currentValue = okButtonData.get()
                val predicate = state as ViewInitializer
                // The predicate's Any? result must be a Boolean. Computing it here gives the
                // button its correct enabled state before any change arrives.
                val enabled = predicate.invoke(currentValue) as Boolean
                val okButtonEnabled = ObservableData(enabled)

                // The listener receives both the derived observable and the same predicate used
                // for the initial value, so later values of okButtonData are judged by the same
                // rule.
                okButtonData.onChange(
                    DerivedValueUpdater(
                        okButtonEnabled,
                        predicate,
                        0
                    )
                )

                view.setEnabled_(
                    okButtonEnabled
                )

                val context = this.context as Context
                view.text = context.getString(android.R.string.ok)
                // The minimum width of 100 is in density-independent units, so dip converts it to
                // pixels for this device.
                view.minWidth = context.dip(100)

                val action = extra as DispatchingLambda
                // The dispatcher is handed okButtonData itself rather than a snapshot, so the
                // click handler can reach the value current at click time.
                view.onClick(
                    ClickDispatcher(
                        action,
                        0,
                        okButtonData
                    )
                )
                Unit
            }
            1 -> {
                val view = p1 as TextView

                val context = this.context as Context
                with(view) {
                    // The id, the bold font and the 13sp size are fixed. Only the text comes from
                    // the data slot, which must be a String.
                    id = R.id.ok
                    text = data as String
                    textColor = context.getColor(R.color.darkBlue)
                    textSize = 13f
                    setFont(R.font.cydalia_bold)
                }
                val right = context.dip(15)
                val bottom = context.dip(15)
                val top = context.dip(8)
                // Only top, right and bottom padding are given (8dp, 15dp and 15dp), and the left
                // side is left to Bounds.
                view.setPadding(Bounds(top = top, right = right, bottom = bottom))

                val str = state as IObservableData<Boolean>

                // Enablement is the inverse of the state flag. A true state disables the view and
                // a false state enables it, and ObservableValueUpdater is handed this inverted
                // observable for later changes.
                val ti = ObservableData(!str.get())

                str.onChange(
                    ObservableValueUpdater(
                        ti,
                        1
                    )
                )

                view.setEnabled_(ti)

                view.gravity = Gravity.RIGHT

                // The extra slot must be a no-argument function, and ClickActionInvoker runs it on
                // click.
                val action = extra as Function0<*>
                view.onClick(
                    ClickActionInvoker(
                        0,
                        action
                    )
                )
                Unit
            }
            2 -> {
                val view = p1 as Button

                // The button starts hidden, and the binding below then sets its visibility from
                // whether the option is important.
                view.isVisible = false

                val option = data as ItemAction

                val context = this.context as Context
                view.text = context.getString(option.labelResId)

                val pres = state as IReadOnlyObservableData<CommunicationEntry>

                // The button is visible only when this option is in the current entry's
                // importantActions. For example, an entry whose importantActions hold the option
                // shows the button, and an empty set hides it.
                val ti = ObservableData(option in pres.get().importantActions)

                pres.onChange(
                    DerivedValueUpdater(
                        ti,
                        option,
                        1
                    )
                )

                view.setVisible_(ti)

                // The runner gets the option, the action reference from extra and the entry
                // observable, so a click acts on whichever entry is current.
                view.onClick(
                    CommunicationActionRunner(
                        option,
                        extra as CommunicationActionReference,
                        pres,
                        0
                    )
                )
                Unit
            }
            3 -> {
                val frameLayout = p1 as DeclarativeFrameLayout

                // The data slot carries the enrollment holder. Its someStatePayload must be an
                // EnrollmentCheck at build time or the cast on the next lines throws.
                val statePayload = data as ObservableData<EnrollDataHolder>

                val currentPayload = ObservableData(statePayload.get().someStatePayload)
                val enrollmentCheck = ObservableData(statePayload.get().someStatePayload as EnrollmentCheck)
                // The observables form a chain. Holder changes go to enrollmentCheck through
                // EnrollStateUpdater, and enrollmentCheck changes then go to currentPayload, so
                // currentPayload follows the holder only through this second link.
                statePayload.onChange(EnrollStateUpdater(enrollmentCheck, 9))
                enrollmentCheck.onChange(StateChangeUpdater(currentPayload, 1))

                // The error text starts empty and is handed to a listener on the same holder.
                val errorText = ObservableData("")
                statePayload.onChange(StateChangeUpdater(errorText, 2))

                val content = state as Function2<Any?, Any?, Any?>
                val listener = extra as Function1<Any?, Any?>
                val context = this.context as Context
                // PaymentScreenLayout receives the content function from state, the listener from
                // extra, both derived observables and the holder itself. The resulting vertical
                // layout is then added to the frame with TopSpacingAction.
                frameLayout.layoutParams(
                    context.verticalLayout(
                        PaymentScreenLayout(context, content, errorText, currentPayload, listener, statePayload)
                    ),
                    TopSpacingAction(27)
                )
                Unit
            }
            4 -> {
                // In this branch p1 is an observable item that must carry a NewsItem, and the
                // access token may be null.
                val ti = p1 as IReadOnlyObservableData<Any?>

                val context = this.context as Context
                val act = state as MainEventHandler

                val fnc = extra as MainViewFactory

                val token = data as AccessToken?

                context.horizontalLayout(
                    MainCardLayoutBuilder(
                        context,
                        ti as IReadOnlyObservableData<NewsItem>,
                        act,
                        token,
                        fnc,
                        2
                    )
                )
            }
            5 -> {
                // Despite its name, this is a DeclarativeRelativeLayout. Its children are added in
                // order: an image, three text views and a button, all driven by the same recipient
                // observable.
                val linearLayout = p1 as DeclarativeRelativeLayout

                linearLayout.setGravity(Gravity.TOP)
                val context = this.context as Context
                // Only vertical padding of 12dp is set, at top and bottom.
                linearLayout.setPadding(Bounds(vertical = context.dip(12)))

                val recipient = state as IReadOnlyObservableData<Any?>

                linearLayout.layoutParams(
                    context.imageView(
                        ContextViewInitializer(
                            context,
                            recipient,
                            8
                        )
                    ),
                    LoginLayoutInitializer(11, context)
                )

                // The payment action text observable is shared by the first two text views, so
                // both read the same value.
                val paymentActionText = data as ObservableData<Any?>

                linearLayout.layoutParams(
                    context.textView(
                        BoundTextInitializer(
                            recipient,
                            10,
                            paymentActionText
                        )
                    ),
                    ViewConfigurator(3)
                )

                linearLayout.layoutParams(
                    context.textView(
                        EnrollContentBuilder(
                            paymentActionText,
                            recipient,
                            context
                        )
                    ), ViewConfigurator(4))
                linearLayout.layoutParams(
                    context.textView(
                        ContextViewInitializer(
                            context,
                            recipient,
                            9
                        )
                    ),
                    ViewConfigurator(5)
                )

                // The extra slot is the event handler that the trailing button is given.
                val ti = extra as MainEventHandler

                linearLayout.layoutParams(
                    context.button(
                        ControlInitializer(recipient, context, ti, 9, false)
                    ), LoginLayoutInitializer(12, context))

                // This listener is registered after all children are added and is given the layout
                // and context, so a recipient change can reach the whole layout rather than a
                // single child.
                recipient.onChange(
                    LayoutRefresher(
                        linearLayout,
                        context,
                        1
                    )
                )
                Unit
            }
            6 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val context = this.context as Context
                // Vertical padding of 20dp is applied, and the space() calls before and after the
                // two rows pad the row group at both ends.
                linearLayout.setPadding(Bounds(vertical = context.dip(20)))

                linearLayout.space()

                val ownTransferHandler = state as MainViewFactory
                val ownTransferAction = androidx.activity.e(11, ownTransferHandler)
                // The own-transfer row combines its icon, label and the action built from the
                // state handler.
                val ownTransferRow = context.verticalLayout(
                    RowLayoutBuilder(
                        context,
                        R.drawable.ic_transfer_blue,
                        R.string.pay_action_own_transfer,
                        ownTransferAction,
                        1
                    )
                )
                val profile = data as IReadOnlyObservableData<UserProfile>
                // The row is shown only for profiles that are not PSD2. For example, a profile
                // whose isPSD2() returns true starts with the row hidden, and ObservableDataBinder
                // is handed the same flag for later profile changes.
                val notPsd2 = ObservableData(!profile.get().isPSD2())
                profile.onChange(ObservableDataBinder(notPsd2, 10))
                ownTransferRow.setVisible_(notPsd2)
                linearLayout.layoutParams(ownTransferRow, LoginLayoutInitializer(29, context))

                val qrCodeHandler = extra as MainViewFactory
                val qrCodeAction = androidx.activity.e(12, qrCodeHandler)
                // The QR-code row is built the same way from the extra handler but has no
                // visibility binding, so it stays in the layout regardless of profile.
                linearLayout.layoutParams(
                    context.verticalLayout(
                        RowLayoutBuilder(
                            context,
                            R.drawable.ic_qrcode_blue,
                            R.string.pay_action_qr_code,
                            qrCodeAction,
                            1
                        )
                    ), ViewConfigurator(28))

                linearLayout.space()
                Unit
            }
            7 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val context = this.context as Context

                val biometricIcon = ObservableData(context.drawable(R.drawable.ic_fingerprint))
                val biometricText = ObservableData(context.getString(R.string.settings_biometric_text))
                val authManager = state as BiometricAuthManager
                // The switch starts on only when the auth state is ENABLED. DispatchingLambda is
                // given the manager as the change handler.
                val switchState = ObservableData(authManager.authState == BiometricAuthState.ENABLED)
                val onSwitchChange = DispatchingLambda(25, authManager)
                val biometricRow = context.horizontalLayout(
                    RowContentBuilder(context, biometricIcon, biometricText, switchState, onSwitchChange, 6)
                )
                val authState = authManager.authState
                // The biometric row and the PIN row use opposite tests, so exactly one of them is
                // visible at build time. ENABLED shows the biometric row with the switch on,
                // DISABLED shows it with the switch off, and UNAVAILABLE hides it and shows the
                // PIN row. These are plain assignments, not bindings, so they are not re-evaluated
                // here when the state later changes.
                biometricRow.isVisible = authState != BiometricAuthState.UNAVAILABLE
                linearLayout.layoutParams(biometricRow, ViewInitializer(27))

                val pinIcon = ObservableData(context.drawable(R.drawable.ic_lock))
                val pinText = ObservableData(context.getString(R.string.my_details_use_pin))
                val navigator = extra as Navigator
                // The PIN row gets its id, icon, text, a null argument and a navigation action on
                // the extra navigator.
                val pinRow = com.tealium.library.r.y(
                    context, R.id.pin_code, pinIcon, pinText,
                    null, NavigationAction(navigator, 8), 8
                )
                pinRow.isVisible = authManager.authState == BiometricAuthState.UNAVAILABLE
                linearLayout.layoutParams(pinRow, ViewInitializer(28))

                val phoneIcon = ObservableData(context.drawable(R.drawable.ic_phone_number))
                val phoneText = ObservableData(context.getString(R.string.my_details_change_phone_number))
                val details = data as IReadOnlyObservableData<MyDetailsContent>
                // The phone-number row value is seeded from the profile contact, and
                // ObservableDataBinder is handed it to follow later details.
                val phoneNumber = ObservableData(details.get().profile.contact.phoneNumber)
                details.onChange(ObservableDataBinder(phoneNumber, 29))
                linearLayout.layoutParams(
                    com.tealium.library.r.x(
                        R.id.change_phone_number, context, phoneNumber, phoneIcon, phoneText,
                        NavigationAction(navigator, 9)
                    ), ViewInitializer(29))

                val accountIcon = ObservableData(context.drawable(R.drawable.ic_accounts))
                val accountText = ObservableData(context.getString(R.string.more_change_account))
                // When the profile has no account, the row starts with an empty string rather than
                // null. ObservableFieldUpdater is then handed the observable for later changes.
                val displayNumber = ObservableData(details.get().profile.account?.displayNumber ?: "")
                details.onChange(ObservableFieldUpdater(displayNumber, 0))
                linearLayout.layoutParams(
                    com.tealium.library.r.x(
                        R.id.change_bank_account, context, displayNumber, accountIcon, accountText,
                        NavigationAction(navigator, 10)
                    ), ViewInitializer(22))

                val languageIcon = ObservableData(context.drawable(R.drawable.ic_language))
                val languageTitle = ObservableData(context.getString(R.string.language_settings_title))
                val displayLanguage = details.get().locale.displayLanguage
                // The locale's display language is passed through capitalizeWords before display,
                // and a second ObservableFieldUpdater is handed it for later changes.
                val language = ObservableData(TitleCaseUtils.capitalizeWords(displayLanguage))
                details.onChange(ObservableFieldUpdater(language, 1))
                linearLayout.layoutParams(
                    com.tealium.library.r.x(
                        R.id.language, context, language, languageIcon, languageTitle,
                        NavigationAction(navigator, 6)
                    ), ViewInitializer(23))

                val removeIcon = ObservableData(context.drawable(R.drawable.ic_removeaccount))
                val removeText = context.getString(R.string.my_details_remove_account)
                // The remove-account text is wrapped in a fresh observable that nothing here
                // updates, so it keeps the string read at build time.
                linearLayout.layoutParams(
                    com.tealium.library.r.y(
                        context, R.id.remove_account, removeIcon,
                        ObservableData(removeText), null, NavigationAction(navigator, 7), 8
                    ), ViewInitializer(26))
                Unit
            }
            8 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val payload = data as ObservableData<Any?>

                val str = state as ObservableData<Any?>

                val action = extra as DispatchingLambda
                // ControlInitializer receives the payload, the state observable and the
                // dispatching action. The control it configures is a switch, placed with
                // RequestViewStyler.
                val st = ControlInitializer(payload, str, action, 15, false)
                val context = this.context as Context

                linearLayout.layoutParams(
                    context.switch_(st),
                    RequestViewStyler(23, context)
                )
                Unit
            }
            9 -> {
                val button = p1 as Button

                // The button gets a fixed id. Both its label and its click handler are driven by
                // the status observable in the data slot.
                button.id = R.id.payment_summary_action

                val st = data as IReadOnlyObservableData<StatusPayload>

                // When the status allows a retry, the label becomes the try-again text; otherwise
                // it is the platform OK string. ObservableBinder keeps the label in step
                // with later status changes.
                val btnTextRes = if (st.get().canRetry) {
                    R.string.recipient_validate_error_try_again
                } else {
                    android.R.string.ok
                }

                val context = this.context as Context
                val pres = ObservableData(context.getString(btnTextRes))
                st.onChange(
                    ObservableBinder(
                        pres,
                        context,
                        16
                    )
                )

                button.setText_(pres)

                val retryAction = state as PaymentViewBuilder
                val confirmAction = extra as PaymentViewBuilder
                // The click runner receives the status observable and both builders, from the
                // state and extra slots, so the choice between them can depend on the status
                // current at click time.
                button.onClick(
                    CommunicationActionRunner(
                        st,
                        retryAction,
                        confirmAction,
                        3
                    )
                )
                Unit
            }
            10 -> {
                val textView = p1 as TextView

                textView.id = R.id.payment_form_error_msg

                // The data slot holds the amount observable, and BalanceValidator is registered on
                // it with the message and recipient.
                val initStatus = data as IReadOnlyObservableData<BigDecimal>
                val amount = initStatus.get()

                val recipient = extra as ObservableData<Any?>

                val context = this.context as Context
                // The initial message formats the not-enough-balance string with the recipient
                // value read once here, and later amount changes go through the validator.
                val message =
                    ObservableData(context.getString(R.string.payment_error_msg_not_enough_balance, recipient.get()))

                initStatus.onChange(
                    BalanceValidator(
                        context,
                        message,
                        recipient
                    )
                )

                textView.setText_(
                    message
                )

                textView.textColor = context.getColor(R.color.tomato)

                // Visibility is not computed here but bound directly to the state observable, so
                // the message shows only while that flag is true.
                textView.setVisible_(state as ObservableData<Boolean>)

                textView.gravity = Gravity.CENTER
                // The text is centred and limited to two lines.
                textView.maxLines = 2
                Unit
            }
            11 -> {
                // Returns a copy of the payment with amount, reference number and message taken
                // from their observables at this moment, and the details marked as set. Later
                // changes to those observables do not affect the returned value. Here the context
                // slot holds the amount observable.
                val payment = (data as ObservableData<PaymentInfo>).get()
                val amount = (context as ObservableData<BigDecimal>).get()
                val message = (state as ObservableData<String>).get()
                // Any properties not named in the copy keep the payment's values unchanged.
                payment.copy(
                    amount = amount,
                    referenceNumber = (extra as ObservableData<String>).get(),
                    message = message,
                    detailsSet = true
                )
            }
            12 -> {
                val button = p1 as Button

                button.id = R.id.payment_review_decline
                val context = this.context as Context
                button.text = context.getString(R.string.decline)
                button.textColor = context.getColor(R.color.darkBlue)
                button.background = null

                val ti = data as IReadOnlyObservableData<PaymentInfo>

                val declineEnabled = ObservableData(ti.get().type == PaymentType.INCOMING_REQUEST)
                ti.onChange(PaymentObservableMapper(declineEnabled, 18))

                button.setVisible_(declineEnabled)

                val declineAction = extra as EnrollFunctionAdapter
                val linearLayout = state as DeclarativeLinearLayout
                button.onClick(CommunicationActionRunner(linearLayout, context, declineAction, 5))
                Unit
            }
            13 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                // The selection starts as Optional.None and is retained with the layout's state.
                // The same instance is passed as state to both nested builders, so the from and to
                // sections share one selection.
                val selection = ObservableData(Optional.None)
                linearLayout.retainStates(selection)
                val context = this.context as Context
                val sourceAction = state as PaymentViewBuilder
                val payment = data as ObservableData<Any?>
                // The nested builder with index 14 renders the source account list, using the
                // state builder as its action.
                val fromSection = ViewBuilderFunction(
                    context,
                    payment as Any,
                    selection as Any,
                    sourceAction as Function<*>,
                    14
                )
                linearLayout.layoutParams(
                    context.verticalLayout(
                        SectionBuilder(context, fromSection, R.string.from, 1)
                    ),
                    ContactViewAction(1)
                )

                val targetAction = extra as EnrollFunctionAdapter
                // The nested builder with index 15 renders the target account section, using the
                // extra adapter as its change action.
                val toSection = ViewBuilderFunction(
                    context,
                    payment as Any,
                    selection as Any,
                    targetAction as Function<*>,
                    15
                )
                linearLayout.layoutParams(
                    context.verticalLayout(
                        SectionBuilder(context, toSection, R.string.to, 1)
                    ),
                    ContactViewAction(2)
                )
                Unit
            }
            14 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val sender = data as IReadOnlyObservableData<PaymentInfo>

                // A missing sender yields an empty list. PaymentObservableMapper is then handed
                // lastSender so the list follows later payments.
                val lastSender = ObservableData(sender.get().sender?.accounts ?: emptyList())
                sender.onChange(
                    PaymentObservableMapper(
                        lastSender,
                        22
                    )
                )

                val context = this.context as Context
                val selection = state as ObservableData<Any?>
                val listHeader: View = context.verticalListView(
                    lastSender,
                    itemRenderers = PaymentViewBuilder(context, selection, 26)
                )
                val hasAccounts = sender.get().sender?.accounts?.isNotEmpty() ?: false
                // The list and the empty view use complementary flags. A sender with two accounts
                // shows the list and hides the empty view, while a null sender or one with no
                // accounts hides the list and shows the empty view. Each flag gets its own mapper
                // for later changes.
                val listVisible = ObservableData(hasAccounts)
                sender.onChange(PaymentObservableMapper(listVisible, 24))
                listHeader.setVisible_(listVisible)
                linearLayout.layoutParams(listHeader, ContactViewAction(3))

                val emptyView = context.verticalLayout(PaymentViewConfigurator(20, context))
                val noAccounts = sender.get().sender?.accounts?.isEmpty() ?: true
                val emptyVisible = ObservableData(noAccounts)
                sender.onChange(PaymentObservableMapper(emptyVisible, 25))
                emptyView.setVisible_(emptyVisible)
                linearLayout.layoutParams(emptyView, ContactViewAction(4))

                val paymentAction = extra as PaymentViewBuilder
                // The trailing text view is added without a layout-params argument, and
                // PaymentContentInitializer receives the action from extra.
                linearLayout.layoutParams(
                    context.textView(
                        PaymentContentInitializer(context, 4, paymentAction)
                    )
                )
                Unit
            }
            15 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val recipient = data as IReadOnlyObservableData<PaymentInfo>
                // When the recipient or its account is null, a default Account() is used, so the
                // selection is never built from null. The true flag is passed as given.
                val ti = AccountSelection(recipient.get().recipient?.account ?: Account(), true)
                val accountSelection = ObservableData(ti)
                recipient.onChange(
                    PaymentObservableMapper(
                        accountSelection,
                        26
                    )
                )

                val context = this.context as Context
                linearLayout.layoutParams(
                    context.horizontalLayout(
                        ContentBuilder(context, accountSelection, 23)
                    ), PaymentActions(29))

                val selection = state as ObservableData<Any?>
                val changeAction = extra as EnrollFunctionAdapter
                // The button receives the shared selection and the change adapter from extra.
                linearLayout.layoutParams(
                    context.button(
                        ControlInitializer(selection, context, changeAction, 21, false)
                    ), PaymentViewConfigurator(19, context))
                Unit
            }
            16 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val context = this.context as Context
                // Horizontal padding is 24dp and vertical padding is 29dp. Below it sit the name
                // text, the amount text and an action button, each placed with its own
                // configurator.
                linearLayout.setPadding(
                    Bounds(
                        horizontal = context.dip(24),
                        vertical = context.dip(29)
                    )
                )

                val recipientName = data as String

                linearLayout.layoutParams(
                    context.textView(TextViewStyler(recipientName, 3)),
                    PaymentViewConfigurator(24, context)
                )

                val amountText = state as String

                linearLayout.layoutParams(context.textView(
                    TextViewStyler(
                        amountText,
                        4
                    )
                ), ContactViewAction(5))

                val action = extra as Function0<*>

                // The extra slot must be a no-argument function, and it is cast to () -> Unit for
                // ButtonConfigurer.
                linearLayout.layoutParams(
                    context.button(ButtonConfigurer(context, action as () -> Unit, 5)),
                    PaymentViewConfigurator(25, context)
                )
                Unit
            }
            17 -> {
                val linearLayout = p1 as DeclarativeLinearLayout

                val context = this.context as Context
                // The layout matches branch 16, but the button is built by
                // PaymentContentInitializer around a DismissAction from extra.
                linearLayout.setPadding(Bounds(horizontal = context.dip(24), vertical = context.dip(29)))

                val recipientName = data as String

                linearLayout.layoutParams(
                    context.textView(TextViewStyler(recipientName, 5)),
                    PaymentViewConfigurator(26, context)
                )

                val amountText = state as String

                linearLayout.layoutParams(context.textView(
                    TextViewStyler(
                        amountText,
                        6
                    )
                ), ContactViewAction(9))

                val cRunner = extra as DismissAction

                linearLayout.layoutParams(
                    context.button(PaymentContentInitializer(context, 5, cRunner)),
                    PaymentViewConfigurator(27, context)
                )
                Unit
            }
            18 -> {
                // Here p1 is the authorization header. The context slot holds a String, and state
                // and extra are nullable Ints, all passed as is to getTransactionsForPeer.
                val authHeaderValue = p1 as String
                val transactionService = (data as ApiServices).transactionService
                val transactionsForPeer = transactionService.getTransactionsForPeer(
                    authHeaderValue,
                    context as String,
                    state as Int?,
                    extra as Int?
                )
                val responseMapper = RecipientResponseMapper<Any, Any?>(16)
                // The request's result is returned after map with a PaymentFunctionAdapter
                // wrapping RecipientResponseMapper, without being inspected here.
                transactionsForPeer.map(PaymentFunctionAdapter(responseMapper, 12))
            }
            else -> {
                // Every caseIndex outside 0 to 18 ends here. The header and the three String slots
                // go to validateAccount, and its result is returned unchanged.
                val authHeaderValue = p1 as String
                (data as ApiServices).accountService.validateAccount(
                    authHeaderValue,
                    context as String,
                    state as String,
                    extra as String
                )
            }
        }
    }
}
