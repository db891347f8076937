/*
 * Configures one view or layout, chosen by kind, from a single observable value held in data. Most
 * branches follow the same steps. They read data.get() once for the first value, wrap the result
 * in an ObservableData, and register a mapper through data.onChange to update it later. Then they
 * bind that derived observable to a view property. Container kinds nest further ViewBinder2
 * instances with the same data: 6 nests 7, 12 nests 13, and the default nests 14 and 15. Each kind
 * expects one argument type and one value type inside data; any mismatch throws
 * ClassCastException.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.communication.CommunicationTextBinder
import com.cydalia.mep.p2p.feature.psd2.PSD2ViewBuilder
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.MainLayoutParams
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewConfigurator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cydalia.mep.p2p.components.TextArgs
import com.cydalia.mep.p2p.feature.about_app.AboutLayoutParams
import com.cydalia.mep.p2p.feature.communication.CommunicationEntry
import com.cydalia.mep.p2p.feature.enroll.ValueMapper
import com.cydalia.mep.p2p.feature.enroll.views.TextViewBinding
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.views.ImageBinder
import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.avatar
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addRippleEffect
import com.cydalia.mep.ui.components.background_
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.font_
import com.cydalia.mep.ui.components.gravity_
import com.cydalia.mep.ui.components.image_
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textColor_
import com.cydalia.mep.ui.components.textSize_
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.tint
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.visibility_
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

import fi.cydalia.mep.p2p.R

/**
 * Builds one of several views bound to [data]; [kind] selects which view is built.
 */
class ViewBinder2(
    val context: Context,
    val data: IReadOnlyObservableData<*>,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * This constructor takes the same values in a different order; the nested builders below call
     * both forms.
     */
    constructor(data: IReadOnlyObservableData<*>, context: Context, kind: Int) : this(context, data, kind)

    /**
     * The suppression covers the casts from the star-projected data to concrete value types, such
     * as IReadOnlyObservableData<String> in kind 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val view = o as TextView
                // data must hold a String here, because the next line casts get() to String.
                view.text_ = data as IReadOnlyObservableData<String>
                // Blank text such as an empty or all-space string gives INVISIBLE, which keeps the
                // view's layout space. Any other text gives VISIBLE. FieldMapper kind 0 then keeps
                // visibilityData in step with later values.
                val visibility = if ((data.get() as String).isBlank()) View.INVISIBLE else View.VISIBLE
                val visibilityData = ObservableData(visibility)
                data.onChange(FieldMapper(visibilityData, 0))
                view.visibility_ = visibilityData
                view.textColor = Color.RED
                view.setTextSize(12f)
                view.padding = Bounds(context.dip(10))
            }
            1 -> {
                val view = o as TextView
                // data must hold a YearMonth. TextArgs formats the first title, and
                // ObservableBinder kind 3 produces later titles.
                val month = data.get() as org.threeten.bp.YearMonth
                val title = TextArgs(month).format(context)
                val titleData = ObservableData(title)
                data.onChange(ObservableBinder(titleData, context, 3))
                view.text_ = titleData
                view.setGravity(Gravity.CENTER)
                view.padding = Bounds(context.dip(16))
                view.setTextSize(15f)
                view.setLetterSpacing(0.05f)
                // A fixed id lets sibling views refer to the month title.
                view.id = R.id.month_title
            }
            2 -> {
                val view = o as TextView
                view.id = R.id.self_transfer_info
                val entry = data.get() as CommunicationEntry
                // debtor and creditor are nullable. When one is null, its bankId and accountNumber
                // reach getForSwift and getString as null.
                val debtor = entry.transaction.debtor
                val fromBank = Account.Bank.getForSwift(debtor?.bankId)
                val transaction = entry.transaction
                val creditor = transaction.creditor
                val fromText = context.getString(R.string.chat_with_myself_from, fromBank, debtor?.accountNumber)
                val toBank = Account.Bank.getForSwift(transaction.creditor?.bankId)
                // The from line and the to line are separated by one blank line.
                val info = fromText + "\n\n" +
                        context.getString(R.string.chat_with_myself_to, toBank, creditor?.accountNumber)
                val infoData = ObservableData(info)
                data.onChange(ObservableBinder(infoData, context, 1))
                view.text_ = infoData
                // data is read again rather than reusing entry. The value is the same unless data
                // changed between the two reads.
                val current = (data.get() as CommunicationEntry).transaction
                // Shown only for self transfers where both sides carry bank info
                val visible = current.isSelfTransfer() &&
                        current.debtor?.hasBankInfo == true &&
                        current.creditor?.hasBankInfo == true
                // FieldMapper kind 17 takes over this flag on later changes of data.
                val visibleData = ObservableData(visible)
                data.onChange(FieldMapper(visibleData, 17))
                view.isVisible_ = visibleData
            }
            3 -> {
                val view = o as TextView
                view.id = R.id.message
                // A null message becomes an empty string, so messageData never holds null.
                val message = (data.get() as CommunicationEntry).message ?: ""
                val messageData = ObservableData(message)
                data.onChange(FieldMapper(messageData, 18))
                view.text_ = messageData
                view.setLinksClickable(true)
                // Linkify.ALL turns web addresses, email addresses and phone numbers found in the
                // text into clickable links.
                view.setAutoLinkMask(Linkify.ALL)
                // Visibility follows the raw message: null, empty or whitespace-only messages hide
                // the view. FieldMapper kind 19 updates the flag on later changes.
                val visible = !(data.get() as CommunicationEntry).message.isNullOrBlank()
                val visibleData = ObservableData(visible)
                data.onChange(FieldMapper(visibleData, 19))
                view.isVisible_ = visibleData
                view.setTextColor(context.getColor(R.color.darker_gray))
                view.setTextSize(16f)
                view.padding = Bounds(right = context.dip(2))
            }
            4 -> {
                val view = o as TextView
                view.id = R.id.date
                view.padding = Bounds(horizontal = context.dip(10))
                view.setTextSize(12f)
                // data must hold a CommunicationEntry. Its date is formatted by TextArgs at first
                // and by ObservableBinder kind 2 afterwards.
                val timestamp = (data.get() as CommunicationEntry).date
                val dateText = TextArgs(timestamp).format(context)
                val dateData = ObservableData(dateText)
                data.onChange(ObservableBinder(dateData, context, 2))
                view.text_ = dateData
                view.setTextColor(context.getColor(R.color.medium_gray))
            }
            5 -> {
                val view = o as TextView
                // This branch sets no text of its own; text reaches the view only through
                // CommunicationTextBinder.
                data.onChange(CommunicationTextBinder(view, context))
                view.setTextSize(12f)
                view.textColor = context.getColor(R.color.purplishGray)
            }
            6 -> {
                val layout = o as DeclarativeLinearLayout
                // Kind 6 puts a vertical column built by kind 7 beside a text view from
                // TextViewBinder kind 3, and both share data.
                layout.layoutParams(context.verticalLayout(ViewBinder2(context, data, 7)), LayoutParamsBuilder(19, context))
                layout.layoutParams(context.textView(TextViewBinder(data, 3)), LayoutParamsBuilder(20, context))
            }
            7 -> {
                val layout = o as DeclarativeLinearLayout
                // The two space() calls bracket the two text views of this column.
                layout.space()
                layout.layoutParams(context.textView(TextViewBinder(data, 4)), AboutLayoutParams(20))
                layout.layoutParams(context.textView(ViewBinder2(data, context, 5)), LayoutParamsBuilder(18, context))
                layout.space()
            }
            8 -> {
                val view = o as ImageView
                // The indicator starts INVISIBLE. Setting it from indicatorData afterwards is left
                // to ImageBinder kind 0, which is registered on indicatorData's changes.
                view.visibility = View.INVISIBLE
                view.id = R.id.new_transactions_indicator
                view.src = R.drawable.shape_circle
                view.tint = ContextCompat.getColor(context, R.color.yellowOrange)
                val chat = data.get() as Chat
                // For example, a chat with new transactions whose latest one is a pending debit
                // gives false. The pending state is shown by the row background in
                // RelativeLayoutStyler kind 1 instead.
                val showIndicator = chat.hasNewTransactions && !MainScreenMapper.isPendingDebitTransaction(chat.latestTransaction)
                val indicatorData = ObservableData(showIndicator)
                data.onChange(ValueMapper(indicatorData, 27))
                indicatorData.onChange(ImageBinder(view, 0))
            }
            9 -> {
                val view = o as TextView
                view.id = R.id.status
                view.setMinWidth(context.dip(90))
                view.padding = Bounds(context.dip(6), context.dip(6), context.dip(2), context.dip(3))
                // data is mapped once into styleData through ValueMapper kind 22. Every styled
                // property below is seeded from styleData.get() and refreshed through
                // styleData.onChange, so each derived value follows the row model rather than data
                // directly.
                val style = MainScreenMapper.createRowModel((data.get() as Chat).latestTransaction)
                val styleData = ObservableData(style)
                data.onChange(ValueMapper(styleData, 22))
                // The view's gravity is seeded from the row model's maxLabelLines and updated by
                // ValueMapper kind 23.
                val gravityData = ObservableData(styleData.get().maxLabelLines)
                styleData.onChange(ValueMapper(gravityData, 23))
                view.gravity_ = gravityData
                val background = ViewAnimations.createRoundedBackground(
                    ContextCompat.getColor(context, styleData.get().iconRes), 8f)
                val backgroundData = ObservableData<Drawable>(background)
                styleData.onChange(ObservableBinder(backgroundData, context, 8))
                view.background_ = backgroundData
                // The text color comes from the row model's priority, resolved through
                // ContextCompat.getColor.
                val textColorData = ObservableData(ContextCompat.getColor(context, styleData.get().priority))
                styleData.onChange(ObservableBinder(textColorData, context, 9))
                view.textColor_ = textColorData
                val textSizeData = ObservableData(styleData.get().weight)
                styleData.onChange(ValueMapper(textSizeData, 24))
                view.textSize_ = textSizeData
                val fontData = ObservableData(styleData.get().titleRes)
                styleData.onChange(ValueMapper(fontData, 25))
                view.font_ = fontData
                val labelData = ObservableData(styleData.get().getLabel(context))
                styleData.onChange(ObservableBinder(labelData, context, 10))
                view.text_ = labelData
            }
            10 -> {
                val layout = o as DeclarativeLinearLayout
                // The background is cleared before the two text views are added under
                // MainLayoutParams and LoginLayoutInitializer params.
                layout.background = null
                layout.layoutParams(context.textView(TextViewBinder(data, 5)), MainLayoutParams(8))
                layout.layoutParams(context.textView(ObservableTextBinder(data, 6)), LoginLayoutInitializer(15, context))
            }
            11 -> {
                val view = o as TextView
                // The text itself comes only from TextViewBinding kind 2, which is registered on
                // data's changes. This branch sets just the size, color and a fixed 72 dip height.
                data.onChange(TextViewBinding(view, 2))
                view.setTextSize(16f)
                view.textColor = Color.BLACK
                view.setHeight(context.dip(72))
                view.setGravity(Gravity.CENTER_VERTICAL)
            }
            12 -> {
                val layout = o as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER)
                layout.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                layout.layoutParams(
                    com.urbanairship.util.c.r(context, null, ObservableData(context.getColor(R.color.darkBlue)), 1),
                    PaymentViewConfigurator(0, context))
                // The text view from kind 13 follows the view built by the
                // com.urbanairship.util.c.r call, and both take PaymentViewConfigurator params.
                layout.layoutParams(context.textView(ViewBinder2(data, context, 13)), PaymentViewConfigurator(1, context))
            }
            13 -> {
                val view = o as TextView
                // data must hold a Number used as a string resource id. toInt() accepts any Number
                // type, for example a Long id.
                val text = context.getString((data.get() as Number).toInt())
                val textData = ObservableData(text)
                data.onChange(ObservableBinder(textData, context, 19))
                view.text_ = textData
                view.setTextColor(context.getColor(R.color.white))
            }
            14 -> {
                val view = o as ImageView
                // data must hold a Contact. The avatar is drawn with darkBlue, and
                // ObservableBinder kind 21 rebuilds it when data changes.
                val avatar = context.avatar(data.get() as Contact, context.getColor(R.color.darkBlue), -1)
                val avatarData = ObservableData(avatar)
                data.onChange(ObservableBinder(avatarData, context, 21))
                view.image_ = avatarData
            }
            15 -> {
                val layout = o as DeclarativeLinearLayout
                // Two text views built by ObservableTextBinder kinds 10 and 11 stack in this
                // vertical layout, placed by ContactViewAction params 25 and 26.
                layout.layoutParams(context.textView(ObservableTextBinder(data, 10)), ContactViewAction(25))
                layout.layoutParams(context.textView(ObservableTextBinder(data, 11)), ContactViewAction(26))
            }
            else -> {
                // The default branch handles every kind above 15 and any negative kind. It builds
                // a contact row: an avatar from kind 14, then a text column from kind 15.
                val layout = o as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER_VERTICAL)
                layout.padding = Bounds(context.dip(19), context.dip(11))
                layout.layoutParams(context.imageView(ViewBinder2(data, context, 14)), PSD2ViewBuilder(6, context))
                layout.layoutParams(context.verticalLayout(ViewBinder2(context, data, 15)), ContactViewAction(24))
                // The ripple is added after both children are laid in.
                layout.addRippleEffect()
            }
        }
    }
}
