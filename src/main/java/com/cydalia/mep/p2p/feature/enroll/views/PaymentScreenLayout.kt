/*
 * Builds the content of one of five screens onto a layout passed in as the receiver, choosing the
 * branch by the integer kind that each secondary constructor fixes. Each public constructor maps
 * its own arguments into the shared slots state, input, dependency, model and callback, and invoke
 * casts them back to the types that branch expects. Most branches derive ObservableData values
 * from a source observable once, from its current value, then register change listeners that keep
 * them in step, so bound views follow later changes. The payment form branch receives the amount
 * input through a holder that its content builder fills, and reads it only after that builder has
 * run, before attaching the numeric keypad.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.cydalia.mep.app.common.components.NumpadKeyListener
import com.cydalia.mep.app.common.components.NumpadLongClickBlocker
import com.cydalia.mep.app.common.components.NumpadStyle
import com.cydalia.mep.app.common.components.NumpadTouchListener
import com.cydalia.mep.app.common.components.NumpadView
import com.cydalia.mep.p2p.AppImageLoader
import com.cydalia.mep.p2p.components.views.ButtonLayoutParams
import com.cydalia.mep.p2p.components.views.ComponentBuilder
import com.cydalia.mep.p2p.components.views.LongClickAction
import com.cydalia.mep.p2p.components.views.ReviewTextBuilder
import com.cydalia.mep.p2p.components.views.TextBinder
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction as ViewBuilder
import com.cydalia.mep.p2p.feature.about_app.AboutAppLambdas
import com.cydalia.mep.p2p.feature.communication.MessageActions
import com.cydalia.mep.p2p.feature.communication.PaddingUpdateListener
import com.cydalia.mep.p2p.feature.enroll.DerivedValueListener
import com.cydalia.mep.p2p.feature.main.ContactItem
import com.cydalia.mep.p2p.feature.main.ItemStyles
import com.cydalia.mep.p2p.feature.main.MainCallback
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainLayoutParams
import com.cydalia.mep.p2p.feature.main.views.AvatarImageBuilder
import com.cydalia.mep.p2p.feature.mydetails.views.DetailsChangeListener
import com.cydalia.mep.p2p.feature.payment.AvailableBalance
import com.cydalia.mep.p2p.feature.payment.BalanceState
import com.cydalia.mep.p2p.feature.payment.Payment
import com.cydalia.mep.p2p.feature.payment.PaymentChangeListener
import com.cydalia.mep.p2p.feature.payment.PaymentStep
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentViewConfig
import com.cydalia.mep.p2p.feature.payment.PaymentWarningHandler
import com.cydalia.mep.p2p.feature.payment.views.AmountInputView
import com.cydalia.mep.p2p.feature.payment.views.AmountLimitListener
import com.cydalia.mep.p2p.feature.payment.views.ContactPairBuilder
import com.cydalia.mep.p2p.feature.payment.views.PaymentFormContentBuilder
import com.cydalia.mep.p2p.feature.payment.views.PaymentFormLayoutParams
import com.cydalia.mep.p2p.feature.payment.views.PaymentItemClickHandler
import com.cydalia.mep.p2p.feature.payment.views.ReviewLayoutParams
import com.cydalia.mep.p2p.feature.payment.views.ReviewStateListener
import com.cydalia.mep.p2p.feature.payment.views.SlideCompleteListener
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViews
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.utils.AmountFormatter
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.ColorConfig
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.onLongClick
import com.cydalia.mep.ui.components.relativeLayout
import com.cydalia.mep.ui.components.setBackgroundColor_
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setPadding_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.sliderButton
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.themeColor
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.view
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Layout builder shared by several screens; [overrideKind] selects which screen content is built
 * on the receiver layout.
 */
class FindViewListener private constructor(
    val overrideKind: Int,
    val context: Context,
    val state: ObservableData<*>,
    val input: Any?,
    val dependency: Any?,
    val model: Any?,
    val callback: Function<*>
) : (Any?) -> Unit {

    /**
     * Kind 2: recipients goes to state, selectionHandler to input, headerHandler to dependency,
     * query to model and closeHandler to callback.
     */
    constructor(
        context: Context,
        recipients: ObservableData<*>,
        selectionHandler: MainCallback,
        headerHandler: MainEventHandler,
        query: ObservableData<*>,
        closeHandler: MainEventHandler
    ) : this(2, context, recipients, selectionHandler, headerHandler, query, closeHandler)

    /**
     * Kind 4, handled by the else branch of invoke: payment goes to state, slowWarningHandler to
     * input, imageLoader to dependency, psd2WarningHandler to model and eventCallback to callback.
     * Because the slots are swapped relative to the parameter order, invoke reads the PSD2 handler
     * from model, not dependency.
     */
    constructor(
        context: Context,
        payment: ObservableData<*>,
        slowWarningHandler: PaymentWarningHandler,
        psd2WarningHandler: PaymentWarningHandler,
        imageLoader: AppImageLoader,
        eventCallback: EventCallback
    ) : this(4, context, payment, slowWarningHandler, imageLoader, psd2WarningHandler, eventCallback)

    /**
     * Kind 0: data goes to state, contentFactory to input, submitEnabled to dependency, formData
     * to model and onSubmit to callback.
     */
    constructor(
        context: Context,
        contentFactory: Function2<Any?, Any?, Any?>,
        data: ObservableData<*>,
        formData: ObservableData<*>,
        onSubmit: Function1<Any?, Any?>,
        submitEnabled: ObservableData<*>
    ) : this(0, context, data, contentFactory, submitEnabled, formData, onSubmit)

    /**
     * Kind 3: balanceState goes to state, initial to input, amountFocus to dependency, payment to
     * model and eventCallback to callback. The parameter order differs from the other
     * constructors, so the argument types alone select this overload.
     */
    constructor(
        initial: Payment,
        balanceState: ObservableData<*>,
        amountFocus: IObservableData<*>,
        context: Context,
        payment: ObservableData<*>,
        eventCallback: EventCallback
    ) : this(3, context, balanceState, initial, amountFocus, payment, eventCallback)

    /**
     * Kind 1: data goes to state, item to input, messageActions to dependency, selectionHandler to
     * model and eventCallback to callback.
     */
    constructor(
        item: IReadOnlyObservableData<*>,
        context: Context,
        selectionHandler: MainCallback,
        messageActions: MessageActions,
        data: ObservableData<*>,
        eventCallback: EventCallback
    ) : this(1, context, data, item, messageActions, selectionHandler, eventCallback)

    /**
     * The primary constructor is private, so each kind only ever arrives with the slot types its
     * own constructor stored. A mismatched cast would therefore fail here with ClassCastException
     * at invoke time, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        // Kinds 0 to 3 have their own branches; every other value, which in practice is kind 4,
        // builds the payment review.
        when (overrideKind) {
            0 -> {
                // Form content with a submit button; the keyboard action of every edit text submits too
                val layout = receiver as DeclarativeLinearLayout
                // The background comes from the theme attribute, so it follows whichever theme the
                // context carries.
                layout.setBackgroundColor(context.themeColor(R.attr.contentBackgroundColor))
                val contentFactory = input as (Any?, Any?) -> Any?
                val formData = model as ObservableData<*>
                // The factory receives the screen state and the form data, and must return a View,
                // otherwise the cast throws.
                val content = contentFactory(state, formData) as View
                layout.layoutParams(content, AboutAppLambdas(28))
                // Only descendants of content that pass this filter get the submit listener. Each
                // one that passes is cast to EditText, so the filter must accept nothing else.
                val childFilter = AboutAppLambdas(29)
                val onSubmit = callback as (Any?) -> Any?
                for (child in ViewSequence(0, content).filter { childFilter(it) as Boolean }) {
                    (child as EditText).setOnEditorActionListener(EditorActionSubmitListener(formData, onSubmit))
                }
                // The submit button is added after the content, so it comes last in the layout. It
                // shares formData and onSubmit with the editor listeners, so both paths submit the
                // same data.
                val submitEnabled = dependency as ObservableData<*>
                layout.layoutParams(
                    context.button(SubmitButtonBuilder(formData, submitEnabled, context, onSubmit)),
                    ButtonLayoutParams(24, context)
                )
            }

            1 -> {
                // List item whose padding, text color and background follow the item's state
                val layout = receiver as DeclarativeFrameLayout
                val item = input as IReadOnlyObservableData<ContactItem>
                // Light-styled items and all others start with different padding.
                // PaddingUpdateListener then keeps paddingData in step when the item changes, and
                // setPadding_ binds the layout to it.
                val padding = if (ItemStyles.isLight(item.get().style)) {
                    Bounds(context.dip(10), context.dip(10), bottom = context.dip(10))
                } else {
                    Bounds(context.dip(10))
                }
                val paddingData = ObservableData(padding)
                item.onChange(PaddingUpdateListener(paddingData, context, 6))
                layout.setPadding_(paddingData)
                // Text is black on light-styled items and white otherwise. This is only the
                // starting value; listener 20 recomputes it on each item change.
                val textColor = ObservableData(
                    if (ItemStyles.isLight(item.get().style)) Color.BLACK else Color.WHITE
                )
                item.onChange(DerivedValueListener(textColor, 20))
                val selectionHandler: Any? = model as MainCallback
                layout.layoutParams(
                    context.relativeLayout(ViewBuilder(context, item, textColor, selectionHandler, 5)),
                    MainLayoutParams(18)
                )
                val messageActions = dependency as MessageActions
                layout.onLongClick(LongClickAction(item, 7, messageActions))
                val eventCallback = callback as EventCallback
                // The click handler also receives the screen state, so a click can act on the
                // shared data as well as on this item.
                layout.onClick(PaymentItemClickHandler(item, state, messageActions, eventCallback))
                // A highlighted item gets white at alpha 0x44, about 27 percent opacity. Any other
                // item gets 0, which is fully transparent in ARGB. Listener 21 keeps this value in
                // step.
                val background = ObservableData(
                    if (item.get().highlighted) Color.parseColor("#44FFFFFF") else 0
                )
                item.onChange(DerivedValueListener(background, 21))
                layout.setBackgroundColor_(background)
            }

            2 -> {
                // Header row first, then the recipient list. The order of the layoutParams calls
                // sets the order of the children.
                val layout = receiver as DeclarativeLinearLayout
                val headerHandler = dependency as MainEventHandler
                val closeHandler: Any? = callback as MainEventHandler
                val query = model as ObservableData<*>
                layout.layoutParams(
                    context.horizontalLayout(ViewBuilder(context, headerHandler, query, closeHandler, 6)),
                    MainLayoutParams(26)
                )
                // The list is built from the recipients state and the selection handler, which the
                // kind-2 constructor stored in input.
                val recipientList = RecipientViews.create(context, state, input as MainCallback)
                recipientList.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                layout.layoutParams(recipientList, MainLayoutParams(27))
            }

            3 -> {
                // Payment form with amount input, continue button and numeric keypad
                val layout = receiver as DeclarativeLinearLayout
                val initial = input as Payment
                // The amount, message and reference are editable copies seeded from the initial
                // payment. A null message or reference becomes an empty string.
                val amount = ObservableData(initial.amount)
                val message = ObservableData(initial.message ?: "")
                val reference = ObservableData(initial.reference ?: "")
                // These holders let PaymentFormContentBuilder hand back views it creates inside
                // the nested builder, so this method can use them after building.
                val amountInputRef = Ref.ObjectRef<AmountInputView>()
                val warningViewRef = Ref.ObjectRef<View>()
                val noteInputRef = Ref.ObjectRef<View>()
                val currentAmount = amount.get()
                val payment = model as ObservableData<Payment>
                val balanceState = state as ObservableData<BalanceState>
                // The amount counts as over the balance only for non-request payments between
                // different accounts when the balance is available. Example: sending 60 from
                // account A to B with an available 50 gives true. The same amount to the same
                // account gives false, and any balance state other than AvailableBalance gives
                // false.
                val exceedsBalance = if (payment.get().type != PaymentType.REQUEST) {
                    val current = payment.get()
                    if (current.sender?.accountId != current.recipient?.accountId) {
                        val balance = balanceState.get()
                        balance is AvailableBalance && currentAmount > balance.amount
                    } else {
                        false
                    }
                } else {
                    false
                }
                val overBalance = ObservableData(exceedsBalance)
                // Each amount change recomputes overBalance against the payment and balance state
                // as they are at that moment.
                amount.onChange(AmountLimitListener(overBalance, payment, balanceState))
                val balance = balanceState.get()
                val balanceText = ObservableData(
                    if (balance is AvailableBalance) AmountFormatter.format(balance.amount) else ""
                )
                // The text is empty unless the balance is available, for example while it is still
                // unknown. Listener 25 refreshes it when balanceState changes.
                balanceState.onChange(DetailsChangeListener(balanceText, 25))
                (dependency as IObservableData<Any?>).onChange(PaymentChangeListener(5, amountInputRef))
                layout.layoutParams(
                    context.verticalLayout(
                        PaymentFormContentBuilder(
                            context, message, reference, noteInputRef, payment, amountInputRef, initial, amount,
                            overBalance, balanceText, warningViewRef
                        )
                    ),
                    PaymentViewConfig(17)
                )
                val eventCallback = callback as EventCallback
                // The continue button reads amount, message, reference and overBalance, so it
                // works from the edited values rather than from initial.
                layout.layoutParams(
                    context.button(
                        ContinueButtonBuilder(context, amount, overBalance, eventCallback, payment, reference, message)
                    ),
                    PaymentFormLayoutParams(15, context)
                )
                val numpadContext = layout.context
                // Reading the holder here depends on the content builder above having stored the
                // amount input. If it did not, this throws instead of attaching the keypad to
                // nothing.
                val amountInput = amountInputRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property amountInput has not been initialized")
                // Keypad styling: a blue text colour, the text size and button background from
                // resources, and a pale grey drawable next to a transparent one, followed by the
                // values 1 and 1.0f.
                val style = NumpadStyle(
                    numpadContext.getColor(R.color.cydalia_blue),
                    numpadContext.resources.getDimension(R.dimen.numpad_button_text_size),
                    numpadContext.getDrawable(R.drawable.numpad_button_background),
                    ColorDrawable(numpadContext.getColor(R.color.paleGray)),
                    ColorDrawable(0),
                    1,
                    1.0f
                )
                val numpad = NumpadView(numpadContext, style)
                val attachedInputs = numpad.attachedInputs
                // The input is wired only if it is not already attached, so its listeners are not
                // chained twice onto the same keypad.
                if (!attachedInputs.contains(amountInput)) {
                    attachedInputs.add(amountInput)
                    // The earlier focus listener is kept and passed along, so behaviour set up
                    // before the keypad still runs when focus changes.
                    val previousFocusListener = amountInput.onFocusChangeListener
                    amountInput.onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
                        NumpadView.onInputFocusChanged(amountInput, numpad, previousFocusListener, focusedView, hasFocus)
                    }
                    amountInput.setOnKeyListener(NumpadKeyListener(amountInput, numpad, 0))
                    amountInput.setOnTouchListener(NumpadTouchListener(numpad, 0, amountInput))
                    // Long clicks on the amount input are blocked, while key and touch events go
                    // through the keypad listeners set just before.
                    amountInput.setOnLongClickListener(NumpadLongClickBlocker())
                }
                // A fixed id and an elevation of 5 let the keypad be found by id and drawn above
                // neighbouring views. It is added last, after the continue button.
                numpad.id = R.id.payment_form_numpad
                androidx.core.view.ViewCompat.setElevation(numpad, 5.0f)
                layout.layoutParams(numpad, PaymentFormLayoutParams(16, context))
            }

            else -> {
                // Payment review: parties, details, warnings and the confirm controls
                val layout = receiver as DeclarativeLinearLayout
                // Children are centred horizontally, with 25dp of bottom padding under the confirm
                // controls.
                layout.gravity = Gravity.CENTER_HORIZONTAL
                layout.setPadding(Bounds(bottom = context.dip(25)))
                val payment = state as ObservableData<Payment>
                // The whole review is shown only while the step value compared here equals
                // REVIEW_INFORMATION. Listener 2 recomputes this on each payment change, and
                // setVisible_ binds it.
                val reviewVisible = ObservableData(
                    com.urbanairship.util.n.l(payment.get()) == PaymentStep.REVIEW_INFORMATION
                )
                payment.onChange(ReviewStateListener(reviewVisible, 2))
                layout.setVisible_(reviewVisible)
                layout.layoutParams(
                    context.verticalLayout(ReviewTextBuilder(context, payment, 18)),
                    PaymentViewConfig(21)
                )

                val forSender = payment.get()
                val senderContact = forSender.senderContact
                val sender = forSender.sender
                // An existing contact keeps its other fields; its given name becomes the title's
                // proxy (when a valid phone number) and its family name the title's name, as
                // listener 3 does on each change. Without a contact a new one is built; missing
                // details become empty strings.
                val senderData = ObservableData(
                    senderContact?.copy(_givenName = sender?.title?.validProxy() ?: "", _familyName = sender?.title?.name ?: "")
                        ?: Contact(_givenName = sender?.title?.validProxy() ?: "", _familyName = sender?.title?.name ?: "")
                )
                payment.onChange(ReviewStateListener(senderData, 3))

                val forRecipient = payment.get()
                val recipientContact = forRecipient.recipientContact
                val recipient = forRecipient.recipient
                // Same rule as for the sender: the contact is copied with the names from the
                // recipient's title, or built from them, with empty strings when details are missing.
                val recipientData = ObservableData(
                    recipientContact?.copy(
                        _givenName = recipient?.title?.validProxy() ?: "",
                        _familyName = recipient?.title?.name ?: ""
                    ) ?: Contact(_givenName = recipient?.title?.validProxy() ?: "", _familyName = recipient?.title?.name ?: "")
                )
                payment.onChange(ReviewStateListener(recipientData, 4))

                // Sender and recipient contacts are shown side by side. Each side is bound to its
                // own ObservableData, which the listeners above keep current.
                val contacts = context.horizontalLayout(ContactPairBuilder(context, senderData as ObservableData<Any>, recipientData as ObservableData<Any>, 1))
                no.nordicsemi.android.support.v18.scanner.b.f(contacts)
                layout.layoutParams(contacts, ReviewLayoutParams(4, context))
                // The text rows, avatar, space and divider view are added in the order written.
                // Each ReviewLayoutParams number selects the parameters for that position.
                layout.layoutParams(
                    context.textView(ReviewTextBuilder(payment, context, 17)),
                    ReviewLayoutParams(5, context)
                )
                layout.layoutParams(
                    context.textView(ReviewTextBuilder(payment, context, 19)),
                    ReviewLayoutParams(6, context)
                )
                layout.layoutParams(context.textView(TextBinder(payment, 22)), ReviewLayoutParams(7, context))
                layout.layoutParams(
                    context.textView(ReviewTextBuilder(payment, context, 20)),
                    ReviewLayoutParams(10, context)
                )
                layout.layoutParams(
                    context.textView(ReviewTextBuilder(payment, context, 21)),
                    ReviewLayoutParams(15, context)
                )
                // The image loader comes from the dependency slot, where the kind-4 constructor
                // placed it.
                val imageLoader = dependency as AppImageLoader
                layout.layoutParams(
                    context.imageView(AvatarImageBuilder(context, payment, imageLoader, 1)),
                    ReviewLayoutParams(16, context)
                )
                layout.space()
                layout.layoutParams(context.view(PaymentViewConfig(28)), ReviewLayoutParams(17, context))

                // The slow-processing warning needs all three conditions at once. Example:
                // instantPayment false, recipient slowProcessing true and type not REQUEST shows
                // it. If instantPayment or slowProcessing is null, the explicit comparisons make
                // it false.
                val forSlowWarning = payment.get()
                val showSlowWarning = ObservableData(
                    forSlowWarning.instantPayment == false &&
                        forSlowWarning.recipient?.slowProcessing == true &&
                        forSlowWarning.type != PaymentType.REQUEST
                )
                payment.onChange(ReviewStateListener(showSlowWarning, 5))
                val slowText = context.getString(R.string.payment_review_warning_slow)
                val slowWarningHandler = input as PaymentWarningHandler
                val slowWarning = context.horizontalLayout(ComponentBuilder(context, slowText, slowWarningHandler, 20))
                slowWarning.id = R.id.slow_payment_warning
                slowWarning.setVisible_(showSlowWarning)
                layout.layoutParams(slowWarning, ReviewLayoutParams(18, context))

                val forPsd2Warning = payment.get()
                // The PSD2 warning shows for an instant payment that is not a request, or whenever
                // isPsd2Payment() is true. A null instantPayment only counts through
                // isPsd2Payment().
                val showPsd2Warning = ObservableData(
                    (forPsd2Warning.instantPayment == true && forPsd2Warning.type != PaymentType.REQUEST) ||
                        forPsd2Warning.isPsd2Payment()
                )
                payment.onChange(ReviewStateListener(showPsd2Warning, 6))
                val psd2Text = context.getString(R.string.payment_review_warning_psd2)
                val psd2WarningHandler = model as PaymentWarningHandler
                val psd2Warning = context.horizontalLayout(ComponentBuilder(context, psd2Text, psd2WarningHandler, 20))
                psd2Warning.id = R.id.psd2_payment_warning
                psd2Warning.setVisible_(showPsd2Warning)
                layout.layoutParams(psd2Warning, ReviewLayoutParams(2, context))

                val buttonParams = ReviewLayoutParams(3, context)
                // The slider label depends on the payment type at build time: request wording for
                // REQUEST, send wording for every other type.
                val sliderText = context.getString(
                    when (payment.get().type) {
                        PaymentType.REQUEST -> R.string.payment_slide_to_request_payment
                        else -> R.string.payment_slide_to_send_payment
                    }
                )
                val colors = ColorConfig(Color.BLACK, Color.WHITE, Color.WHITE, context.getColor(R.color.yellowOrange))
                val eventCallback = callback as EventCallback
                val slider = context.sliderButton(
                    sliderText,
                    enabledColors = colors,
                    onSlideCompleted = SlideCompleteListener(eventCallback, 0)
                )
                // Listener 7 receives the slider itself, so payment changes can update it directly
                // after it is built.
                payment.onChange(PaymentChangeListener(7, slider))
                slider.elevation = 8.0f
                // Because BigDecimal comparison ignores scale, an amount of 0.00 is not above ZERO
                // and leaves the slider disabled. 0.01 enables it, and listener 15 keeps this in
                // step.
                val amountPositive = ObservableData(payment.get().amount > BigDecimal.ZERO)
                payment.onChange(ReviewStateListener(amountPositive, 15))
                slider.setEnabled_(amountPositive)
                val forSlider = payment.get()
                // The slider is hidden whenever another confirm path applies
                val showSlider = ObservableData(
                    !((forSlider.instantPayment != false && forSlider.type != PaymentType.REQUEST) ||
                        forSlider.isPsd2Payment())
                )
                // The slider condition uses instantPayment != false, unlike the PSD2 warning's ==
                // true. Example: with instantPayment null, type SEND and not PSD2, the slider is
                // hidden while the PSD2 warning is also hidden.
                payment.onChange(ReviewStateListener(showSlider, 16))
                slider.setVisible_(showSlider)
                // The slider and the following button share one ReviewLayoutParams instance.
                layout.layoutParams(slider, buttonParams)
                layout.layoutParams(context.button(ComponentBuilder(context, payment, eventCallback, 19)), buttonParams)
                // This last button is also given the review layout itself along with the payment
                // and event callback.
                layout.layoutParams(
                    context.button(ViewBuilder(context, payment, layout, eventCallback, 12)),
                    PaymentViewConfig(22)
                )
            }
        }
    }
}
