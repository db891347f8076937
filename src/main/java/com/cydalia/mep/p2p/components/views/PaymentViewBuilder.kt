/*
 * Configures Android views for payment, review, account-selection and recipient screens as one
 * function object. invoke receives a view, or for two cases an observable item, and viewType picks
 * the branch that casts and sets it up. Instances are passed as builder lambdas to helpers such as
 * textView, editText, horizontalLayout and Renderer.itemView. Several branches create further
 * instances, so an account list chains 26 to 22, 22 to 23, 23 to 24 and 24 to 25. Most branches
 * read data once for the initial value, wrap it in a new ObservableData that the view binds to,
 * and register a listener holding that observable with data.onChange. invoke returns Unit except
 * for viewTypes 6 and 22, which return the view they build.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.views.AccountSelection
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewConfigurator
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewStyler
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.main.views.accountTitle
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.mydetails.views.languageItemView
import com.cydalia.mep.p2p.feature.mydetails.views.selectableFrameLayout
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.recipient.views.RecipientBinder
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.ui.components.setBackground_
import com.cydalia.mep.ui.components.setHtml_
import com.cydalia.mep.ui.components.setImage_
import com.cydalia.mep.ui.components.setMaxLength
import com.cydalia.mep.ui.components.setTextColorRes
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.checkBox
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.editText
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.background_
import com.cydalia.mep.ui.components.setBorders
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.html_
import com.cydalia.mep.ui.components.image_
import com.cydalia.mep.ui.components.maxLength
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.textColorRes
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.merge
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.binding.toObservable
import com.cydalia.mep.ui.components.list.Renderer

import fi.cydalia.mep.p2p.R

import com.redmadrobot.inputmask.MaskedTextChangedListener
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/**
 * Builds or styles one of several payment and recipient views; [viewType] selects which one.
 */
class PaymentViewBuilder(@JvmField val context: Context,
                         @JvmField val data: ObservableData<*>,
                         @JvmField val viewType: Int) : Function1<Any?, Any?> {

    /**
     * Takes the same three values with data and context swapped and delegates to the primary
     * constructor, so both argument orders build an identical instance.
     */
    constructor(data: ObservableData<*>, context: Context, viewType: Int) : this(context, data, viewType)

    /**
     * The casts of data to ObservableData<String>, ObservableData<Boolean> and List are unchecked.
     * A caller must pair each viewType with the view class and data value that branch expects, or
     * a ClassCastException is thrown at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(any: Any?): Any? {
        if(viewType == 0){
            // The argument is a container layout, and two children are added to it in order: a
            // styled label, then an input configured by viewType 1 with the same data.
            val rb = any as DeclarativeLinearLayout
            rb.layoutParams(
                    context.textView(ComponentStyler(4, context)),
                    ComponentStyler(5, context))

            // The nested builder shares this.data, so the input below the label is bound to the
            // same observable this builder received.
            rb.layoutParams(
                    context.editText(PaymentViewBuilder(context, data, 1)),
                    ActionHandler(21))
            return Unit
        }
        if(viewType == 1){
            // Sets up a single-line masked input; its text colour, id and other properties are set
            // before the mask listener is attached.
            val rb = any as EditText
            rb.background = null
            rb.setTextColor(ContextCompat.getColor(context, R.color.cydalia_blue))
            rb.id = R.id.iban
            rb.maxLines = 1

            // extracted is one mutable cell, starting as an empty string. The same cell is handed
            // to the mask listener's callback and to the debounced subscriber below, so both work
            // on one shared value.
            val extracted = Ref.ObjectRef<String>().apply { element = "" }
            val listener = ObservableDataPair(extracted, this.data)
            // In the inputmask syntax each bracketed 0 is a mandatory digit slot. The field
            // therefore holds the literal FI followed by 16 digits grouped 2, 4, 4, 4 and 2.
            val maskListener = MaskedTextChangedListener("FI[00] [0000] [0000] [0000] [00]", rb, listener)

            // debounce emits a value only after data has been quiet for 200 ms. Five changes
            // within 150 ms reach the subscriber as one value, the last.
            val observable = this.data.toObservable().debounce(200L, TimeUnit.MILLISECONDS)
            val onValue = ViewConfigurator(extracted, 0, rb)
            observable.subscribe(LambdaConsumer(onValue, 12))

            // The mask only formats typed input once it is registered as a text watcher. The hint
            // is read from the same listener afterwards, so it matches the mask.
            rb.addTextChangedListener(maskListener)
            rb.imeOptions = 6
            rb.hint = maskListener.placeholder()

            rb.gravity = Gravity.CENTER
            rb.textAlignment = 4
            return Unit
        }
        if(viewType == 2){
            // Numeric single-line input with white text and a 1 dp bottom border in place of the
            // default background.
            val rb = any as EditText
            rb.gravity = Gravity.CENTER
            rb.textSize = 18f
            rb.maxLines = 1
            rb.isSingleLine = true
            // The digits-only key listener together with the number input type keeps non-digit
            // characters out of the field.
            rb.keyListener = DigitsKeyListener.getInstance("0123456789")
            rb.inputType = InputType.TYPE_CLASS_NUMBER
            rb.setHintTextColor(Color.WHITE)
            rb.hint = "USER ID"
            rb.textColor = Color.WHITE
            rb.id = R.id.phone_number_input
            // The field is bound to data itself, so data must be an ObservableData<String>.
            rb.setText_(this.data as ObservableData<String>)
            rb.background = null
            rb.setBorders(Bounds(bottom = context.dip(1)), context.getColor(R.color.warmGrayTwo))
            return Unit
        }
        if(viewType == 3){
            // Shows the profile's account title in one light 12sp line, cut off with an ellipsis
            // at the end.
            val rb = any as TextView
            rb.id = R.id.bank_account_name
            // When the profile has no account the title starts as an empty string, not as
            // accountTitle's result.
            val s = (this.data.get() as UserProfile).account.let {
                if (it != null) accountTitle(context, it) else ""
            }
            val gb: ObservableData<String> = ObservableData<String>(s)

            // gb is handed to the listener registered on data. The view binds to gb, not directly
            // to the UserProfile observable.
            this.data.onChange(ObservableBinder(gb, this.context, 11))
            rb.setText_(gb)
            rb.ellipsize = TextUtils.TruncateAt.END
            rb.isSingleLine = true
            rb.setLines(1)
            rb.textSize = 12f
            rb.setFont(R.font.cydalia_light)
            return Unit
        }
        if(viewType == 4){
            // The image is derived from the profile contact's phone number. That drawable is
            // wrapped in its own observable, which the data listener receives and the ImageView
            // binds to.
            val rb = any as ImageView

            val bl = (this.data.get() as UserProfile).contact.phoneNumber
            val value: ObservableData<Drawable> = ObservableData<Drawable>(com.google.firebase.b.b(this.context, bl))

            this.data.onChange(ObservableBinder(value, this.context, 12))
            rb.setImage_(value)
            return Unit
        }
        if(viewType == 5){
            // Multi-line message input with a 140-character cap and up to 3 lines, bound directly
            // to data as an ObservableData<String>.
            val rb = any as EditText
            rb.id = R.id.message
            rb.textSize = 16f
            rb.setTextColorRes(R.color.darker_gray)
            rb.hint = context.getString(
                R.string.payment_message_placeholder)
            rb.maxLines = 3
            rb.setMaxLength(140)
            rb.inputType = 147457
            rb.background = null
            rb.gravity = Gravity.CENTER
            rb.setText_(this.data as ObservableData<String>)
            return Unit
        }
        if(viewType == 6){
            // Here the argument is an item observable, not a view. The framed layout built from
            // it, data and languageItemView is returned to the caller.
            val rb = any as IObservableData<*>

            return context.selectableFrameLayout(rb, data, "", context::languageItemView)
        }
        if(viewType == 7){
            // Error hint shown only when the sender's account is not registered.
            val rb = any as TextView
            val sender = (this.data.get() as PaymentInfo).sender
            // A missing sender or account defaults to true, which hides the hint. Only an explicit
            // false makes it visible.
            val registeredToSiirto = sender?.account?.registeredToSiirto ?: true

            val value = ObservableData<Boolean>(!registeredToSiirto)

            this.data.onChange(ObservableFieldUpdater(value, 12))
            rb.setVisible_(value)

            rb.gravity = Gravity.CENTER
            rb.text = context.getString(R.string.please_check_bank_account_and_try_again)
            rb.setTextColor(ContextCompat.getColor(context, R.color.accent_red))
            return Unit
        }
        if(viewType == 8){
            // Adds a label and a value row; the value text is produced by the binder from data.
            val rb = any as DeclarativeLinearLayout

            rb.layoutParams(context.textView(RequestViewStyler(28, this.context)),
                    PaymentActions(8))

            rb.layoutParams(
                    context.textView(PaymentViewBinder(data, 15)),
                    PaymentActions(9))
            return Unit
        }
        if(viewType == 9){
            // Same two-row pattern with different stylers and binder cases.
            val rb = any as DeclarativeLinearLayout
            rb.layoutParams(context.textView(RequestViewStyler(29, this.context)),
                    PaymentViewStyler(0, this.context))
            rb.layoutParams(
                    context.textView(PaymentViewBinder(data, 16)),
                    PaymentActions(10))
            return Unit
        }
        if(viewType == 10){
            // Circular status indicator: a radius of 100 on a small image makes the rounded
            // rectangle render as a circle.
            val rb = any as ImageView

            rb.id = R.id.payment_summary_status_indicator
            // iconBgColor is a colour resource id resolved through the context, so the payload
            // must carry a valid resource.
            val value = ObservableData<Drawable>(ViewAnimations.createRoundedBackground(context.getColor((this.data.get() as StatusPayload).iconBgColor), 100.0f))

            data.onChange(ObservableBinder(value, this.context, 15))
            rb.setBackground_(value)
            return Unit
        }
        if(viewType == 11){
            // The message text and its visibility each get their own observable and their own data
            // listener.
            val rb = any as TextView
            rb.id = R.id.payment_review_message
            val value = ObservableData<String>((this.data.get() as PaymentInfo).message ?: "")

            this.data.onChange(ObservableFieldUpdater(value, 18))
            rb.setText_(value)
            rb.textColor = context.getColor(R.color.gray)
            val value2 = (this.data.get() as PaymentInfo).message
            // Whitespace counts as blank: a message of three spaces gives false and hides the
            // view. A null message shows empty text and is also hidden.
            val valueIsNotBlank = ObservableData<Boolean>(value2 != null && value2.isNotBlank())

            this.data.onChange(ObservableFieldUpdater(valueIsNotBlank, 19))

            rb.gravity = Gravity.CENTER
            rb.setVisible_(valueIsNotBlank)
            return Unit
        }
        if(viewType == 12){
            // Mirrors viewType 11 for the reference number: the text falls back to "" and the view
            // is hidden when the number is null or blank.
            val rb = any as TextView
            rb.id = R.id.payment_review_reference_number
            val to = ObservableData<String>((this.data.get() as PaymentInfo).referenceNumber ?: "")
            this.data.onChange(ObservableFieldUpdater(to, 20))
            rb.setText_(to)

            rb.textColor = context.getColor(R.color.gray)
            val value2 = (this.data.get() as PaymentInfo).referenceNumber
            val valueIsNotBlank = ObservableData<Boolean>(value2 != null && value2.isNotBlank())

            this.data.onChange(ObservableFieldUpdater(valueIsNotBlank, 21))

            rb.gravity = Gravity.CENTER
            rb.setVisible_(valueIsNotBlank)
            return Unit
        }
        if(viewType == 13){
            // Static warning text whose visibility depends on the payment state.
            val rb = any as TextView
            rb.id = R.id.payment_redirect_warning
            rb.text = context.getString(R.string.payment_details_redirection_warning)
            rb.textSize = 13f
            rb.setFont(R.font.cydalia_light)
            val payment = this.data.get() as PaymentInfo
            // Both conditions must hold. A successful payment with a null or blank redirectUrl
            // gives false, as does any other status.
            val showWarning = payment.status is PaymentSuccess && (payment.redirectUrl?.isNotBlank() ?: false)
            val value = ObservableData<Boolean>(showWarning)

            this.data.onChange(ObservableFieldUpdater(value, 24))
            rb.setVisible_(value)
            return Unit
        }
        if(viewType == 14){

            // Tomato-coloured container whose visibility comes straight from data, which must be
            // an ObservableData<Boolean>.
            val rb = any as DeclarativeLinearLayout

            rb.setBackgroundColor(context.getColor(R.color.tomato))

            rb.setVisible_(this.data as ObservableData<Boolean>)
            return Unit
        }
        if(viewType == 15){
            // Recipient chip: a non-interactive button showing the recipient's name, or an empty
            // string, with a 16 dp icon on its left.
            val rb = any as Button
            rb.id = R.id.payment_form_recipient
            val value = ObservableData<String>((this.data.get() as PaymentInfo).recipient?.title?.name ?: "")

            this.data.onChange(ObservableFieldUpdater(value, 27))
            rb.setText_(value)
            rb.textColor = context.getColor(R.color.darkBlue)
            rb.textSize = 13f
            rb.setFont(R.font.cydalia_medium)
            // REQUEST payments get the request icon; every other PaymentType gets the pay icon.
            val normalDrawable = context.getDrawable(
                when ((this.data.get() as PaymentInfo).type) {
                    PaymentType.REQUEST -> R.drawable.ic_menu_request
                    else -> R.drawable.ic_menu_pay
                }
            )
            rb.background = ViewAnimations.createRoundedBackground(context.getColor(R.color.white), 34.0f)
            rb.gravity = Gravity.CENTER
            // The chip is 28dp tall: the style's vertical padding would leave the name no room.
            rb.setPadding(rb.paddingLeft, 0, rb.paddingRight, 0)
            val drawable = normalDrawable
            // setCompoundDrawables draws the drawable within its own bounds, so the 16 dp square
            // must be set here or the icon would not show at that size.
            drawable?.setBounds(0, 0, context.dip(16),
                    context.dip(16))

            rb.setCompoundDrawables(drawable, null, null, null)
            rb.compoundDrawablePadding = context.dip(10)
            // A null outline provider removes the outline the button would use for shadows and
            // clipping.
            rb.outlineProvider = null
            // Turning off focus and clicks lets the chip act as a label even though it is a
            // Button.
            rb.isFocusable = false
            rb.isClickable = false
            return Unit
        }
        if(viewType == 16){
            // Section shown while the contact has no given name. An empty string makes the flag
            // true and the section visible.
            val rb = any as DeclarativeLinearLayout
            val value = ObservableData<Boolean>((this.data.get() as Contact).givenName.isEmpty())

            this.data.onChange(ObservableFieldUpdater(value, 28))
            rb.setVisible_(value)
            rb.layoutParams(context.textView(PaymentViewStyler(19, this.context)),
                    PaymentViewStyler(20, this.context))
            rb.layoutParams(context.textView(PaymentViewBinder(this.data, 20)),
                    PaymentViewStyler(21, this.context))
            return Unit
        }
        if(viewType == 17){
            // The header mixes a localized prefix with the recipient in bold, so it is set as
            // HTML.
            val rb = any as TextView
            rb.id = R.id.payment_review_header
            val to = (this.data.get() as PaymentInfo).let { vm ->
                val strId = if (vm.type == PaymentType.REQUEST) {
                    R.string.payment_review_request_to
                } else {
                    R.string.payment_review_payment_to
                }

                // The name is used when present. Otherwise the recipient's proxy is bolded
                // instead.
                context.getString(strId) +
                        " <strong>${vm.recipient?.title?.name ?: vm.recipient?.proxy}</strong>"
            }
            val value = ObservableData<String>(to)

            this.data.onChange(ObservableBinder(value, this.context, 20))
            rb.setHtml_(value)

            rb.maxLines = 2
            rb.textColor = Color.BLACK
            rb.gravity = Gravity.CENTER
            return Unit
        }
        if(viewType == 18){
            // Banner for a first chat, added with one text child and animated in when built.
            val rb = any as DeclarativeLinearLayout
            rb.gravity = Gravity.CENTER_HORIZONTAL
            rb.setBackgroundColor(context.getColor(R.color.coolBlue))
            val value = ObservableData<Boolean>((this.data.get() as PaymentInfo).let {
                // Comparing with true treats a null firstTimeChatting as false, so the banner
                // stays hidden.
                it.firstTimeChatting == true
            })

            this.data.onChange(PaymentObservableMapper(value, 7))
            rb.setVisible_(value)
            rb.layoutParams(
                    context.textView(PaymentViewConfigurator(8, this.context)),
                    PaymentViewConfigurator(9, this.context))
            // The banner starts fully transparent and 100 px above its place.
            rb.setAlpha(0.0f)
            // Both animate() calls return the view's single animator. The fade and the slide
            // therefore share the 400 ms delay and the 400 ms duration and end together.
            rb.animate().alpha(1.0f).setStartDelay(400).duration = 400
            rb.translationY = -100.0f
            rb.animate().translationY(0.0f).setStartDelay(400).duration = 400
            return Unit
        }
        if(viewType == 19){
            // Shows the recipient's proxy under the header, or an empty string when there is no
            // recipient.
            val rb = any as TextView
            rb.id = R.id.payment_review_header_phone
            val value = ObservableData<String>((this.data.get() as PaymentInfo).recipient?.proxy ?: "")

            this.data.onChange(PaymentObservableMapper(value, 8))
            rb.setText_(value)
            rb.textColor = context.getColor(R.color.darkGray)
            return Unit
        }
        if(viewType == 20){
            // Same logic as viewType 11 for the message, but data changes are handled by
            // PaymentObservableMapper cases 12 and 13.
            val rb = any as TextView
            rb.id = R.id.payment_review_message
            val to = ObservableData<String>((this.data.get() as PaymentInfo).message ?: "")

            this.data.onChange(PaymentObservableMapper(to, 12))
            rb.setText_(to)

            rb.textColor = context.getColor(R.color.gray)
            val value2 = (this.data.get() as PaymentInfo).message
            val valueIsNotBlank = ObservableData<Boolean>(value2 != null && value2.isNotBlank())

            this.data.onChange(PaymentObservableMapper(valueIsNotBlank, 13))
            rb.setVisible_(valueIsNotBlank)

            rb.gravity = Gravity.CENTER
            return Unit
        }
        if(viewType == 21){
            // Same logic as viewType 12 for the reference number, with PaymentObservableMapper
            // cases 10 and 11.
            val rb = any as TextView
            rb.id = R.id.payment_review_reference_number
            val to = ObservableData<String>((this.data.get() as PaymentInfo).referenceNumber ?: "")

            this.data.onChange(PaymentObservableMapper(to, 10))
            rb.setText_(to)

            rb.textColor = context.getColor(R.color.gray)
            val value2 = (this.data.get() as PaymentInfo).referenceNumber
            val valueIsNotBlank = ObservableData<Boolean>(value2 != null && value2.isNotBlank())

            this.data.onChange(PaymentObservableMapper(valueIsNotBlank, 11))
            rb.setVisible_(valueIsNotBlank)

            rb.gravity = Gravity.CENTER
            return Unit
        }
        if(viewType == 22){
            // The argument is one list item's account observable, and data holds the chosen
            // account as an Optional.
            val rb = any as IReadOnlyObservableData<*>
            // merge yields a Pair of the item and the chosen value, read once here for the initial
            // selection. For item A and chosen Optional(A) the flag is true; an empty Optional
            // gives null, which never equals A.
            val observ = merge(rb as IReadOnlyObservableData<Any?>, data as IReadOnlyObservableData<Any?>)
            val pair = observ.get() as Pair<*, *>
            // The account is selected when it equals the currently chosen one
            val selection = AccountSelection(pair.first as Account,
                    (pair.second as Optional<*>).toNullable() == pair.first)
            val i = ObservableData<AccountSelection>(selection)

            // Changes to either source reach the listener built around i. The row below binds to
            // i, not to the pair.
            observ.onChange(PaymentObservableMapper(i, 23))

            // The row is built by viewType 23 with i as its data. That layout is the return value,
            // so a Renderer can use it as the item view.
            val param = context.horizontalLayout(PaymentViewBuilder(this.context, i, 23))
            param.onClick(DeferredAction(data, rb, 14))
            return param
        }
        if(viewType == 23){
            // Row body: a checkbox, then a vertical block of account text built by viewType 24
            // from the same AccountSelection observable.
            val rb = any as DeclarativeLinearLayout
            rb.gravity = Gravity.CENTER_VERTICAL
            rb.layoutParams(context.checkBox(PaymentViewBinder(data, 23)),
                    PaymentViewConfigurator(21, this.context))

            rb.layoutParams(context.verticalLayout(PaymentViewBuilder(this.context, this.data, 24)))
            // The padding is built from these 15 dp and 10 dp values.
            val horizPadding = context.dip(15)
            val vertPadding = context.dip(10)
            rb.setPadding(Bounds(
                    horizPadding,
                    vertPadding))
            return Unit
        }
        if(viewType == 24){
            // Adds three text lines in order: the IBAN from viewType 25, then two lines from
            // binder cases 24 and 25.
            val rb = any as DeclarativeLinearLayout
            rb.layoutParams(
                    context.textView(PaymentViewBuilder(this.context, this.data, 25)))
            rb.layoutParams(
                    context.textView(PaymentViewBinder(this.data, 24)))
            rb.layoutParams(
                    context.textView(PaymentViewBinder(data, 25)))
            return Unit
        }
        if(viewType == 25){
            // IBAN line: the account's iban, or an empty string when it is null, in 16sp blue
            // text.
            val rb = any as TextView
            rb.setTextColor(ContextCompat.getColor(this.context, R.color.cydalia_blue))
            val value = ObservableData<String>((this.data.get() as AccountSelection).let { it ->
                it.account.iban
            } ?: "")

            this.data.onChange(PaymentObservableMapper(value, 20))
            rb.setText_(value)

            rb.textSize = 16f
            return Unit
        }
        if(viewType == 26){
            // Each Account item of the renderer is built by viewType 22 with this data, which
            // starts the 22 to 25 chain above.
            val rb = any as Renderer<Account>
            rb.itemView<Account>(Account::class, PaymentViewBuilder(context, data, 22))
            return Unit
        }
        if(viewType == 27){
            // Header for recent recipients, visible only while the list in data is non-empty.
            val rb = any as TextView
            rb.text = context.getString(R.string.recipients_recent_header)
            rb.textColor = context.getColor(R.color.darkBlue)
            rb.textSize = 13f
            rb.setFont(R.font.cydalia_medium)

            // data must hold a List. An empty list makes the flag false and hides the header.
            val visible = ObservableData<Boolean>(!(this.data.get() as List<*>).isEmpty())
            this.data.onChange(RecipientBinder(visible, 3))
            rb.setVisible_(visible)
            return Unit
        }
        if(viewType == 28){
            // Header for contacts, with the same empty-list rule as the recent header but binder
            // case 4.
            val rb = any as TextView
            rb.text = context.getString(R.string.recipients_contacts_header)
            rb.textColor = context.getColor(R.color.darkBlue)
            rb.textSize = 13f
            rb.setFont(R.font.cydalia_medium)

            val visible = ObservableData<Boolean>(!(this.data.get() as List<*>).isEmpty())
            this.data.onChange(RecipientBinder(visible, 4))
            rb.setVisible_(visible)
            return Unit
        }
        else{
            // Every viewType not matched above, including negative values, is treated as the
            // recipient name or phone input. That input needs an EditText and an
            // ObservableData<String>.
            val rb = any as EditText

            rb.id = R.id.recipient_name_or_phone

            rb.setText_(this.data as ObservableData<String>)
            rb.setBackgroundColor(Color.WHITE)
            rb.textColor = context.getColor(R.color.black)


            rb.textSize = 16f

            rb.setHint(R.string.recipient_text_hint)
            rb.setSingleLine(true)
        }
        // Reached only from the final branch; every other Unit-returning branch returns from
        // inside its own if.
        return Unit
    }
}
