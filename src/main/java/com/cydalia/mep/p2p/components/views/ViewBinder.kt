/*
 * Binds one observable value to an Android view, or to the about screen's state, with the styling
 * and listener wiring chosen by an integer key. A ViewBinder is called as a function: it reads the
 * source's current value once, usually copies one field into a new ObservableData, passes a binder
 * built around that copy to the source's onChange, and attaches the copy to the view. Keys 3, 4, 7
 * and 12 work without such a copy. Only key 2 yields a new value, and key 12 can call the class
 * again with another key.
 */
package com.cydalia.mep.p2p.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.p2p.feature.about_app.AboutData
import com.cydalia.mep.p2p.feature.about_app.AboutEntry
import com.cydalia.mep.p2p.feature.enroll.views.TextViewBinder
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.KeyValuePair
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.p2p.feature.recipient.views.RecipientBinder
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.ui.components.setSrc_
import com.cydalia.mep.ui.components.setTextColor as applyTextColor
import com.cydalia.mep.ui.components.setTextRes_
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.src_
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textRes_
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R

/** The name the payment details and recipient rows use for [ViewBinder]. */
typealias ObservableTextBinder = ViewBinder

/**
 * Configures a view (or, for key 2, the about screen state) from [dataSource];
 * [dataKey] selects which configuration is applied.
 */
class ViewBinder(
    val dataSource: IReadOnlyObservableData<*>,
    val dataKey: Int
) : (Any) -> Any {

    /**
     * For example, ViewBinder(source, 2)(aboutData) yields a new AboutData, while
     * ViewBinder(source, 5)(textView) styles the view in place and yields Unit.
     */
    override fun invoke(target: Any): Any {
        // The target and the source's current value are cast differently for each key, and a
        // mismatched type throws ClassCastException when binding. Any key outside 0 to 12,
        // negative ones included, falls through to the else branch.
        when (dataKey) {
            // loading indicator tinted with the observed colour
            0 -> {
                val view = target as ImageView
                view.setSrc(R.drawable.ic_loading_animated)
                // The colour is read once at bind time, and no onChange listener is registered for
                // this key, so this code applies no later colour change. toInt() narrows a Long
                // such as 0xFFFF0000 to the same ARGB bits.
                view.setColorFilter((dataSource.get() as Number).toInt())
            }
            // about screen icon
            1 -> {
                val view = target as ImageView
                view.setColorFilter(Color.GRAY)
                // The view is bound to this copy of the icon, not to dataSource itself. The
                // updater registered next is built around the same copy.
                val data = ObservableData((dataSource.get() as AboutEntry).icon)
                dataSource.onChange(ObservableUpdater(data, 5))
                view.setSrc_(data)
            }
            // copies the observed page into the about screen state
            2 -> {
                val state = target as AboutData
                // Returns a copy, so the AboutData that was passed in stays unchanged.
                return state.copy((dataSource.get() as AboutEntry).pageType)
            }
            3 -> {
                val view = target as TextView
                // The view itself is given to TextViewBinder and setText_ is never called for keys
                // 3 and 4, so this code sets no initial text.
                dataSource.onChange(TextViewBinder(view, 0))
                view.textSize = 14.0f
                view.applyTextColor(Color.BLACK)
                // Passing the view's current typeface keeps its family and only adds bold.
                view.setTypeface(view.typeface, Typeface.BOLD)
            }
            4 -> {
                val view = target as TextView
                dataSource.onChange(TextViewBinder(view, 1))
                view.applyTextColor(Color.BLACK)
                view.textSize = 16.0f
            }
            // news banner title
            5 -> {
                val view = target as TextView
                view.id = R.id.news_banner_title
                view.applyTextColor(Color.WHITE)
                view.setFont(R.font.cydalia_medium)
                view.textSize = 26.0f
                view.gravity = Gravity.CENTER_HORIZONTAL
                // A null title becomes empty text, so the copy always holds a String.
                val data = ObservableData((dataSource.get() as NewsItem).title ?: "")
                dataSource.onChange(ObservableDataBinder(data, 5))
                view.setText_(data)
            }
            // news banner content
            6 -> {
                val view = target as TextView
                view.id = R.id.news_banner_content
                view.applyTextColor(Color.WHITE)
                view.gravity = Gravity.CENTER_HORIZONTAL
                val data = ObservableData((dataSource.get() as NewsItem).content ?: "")
                dataSource.onChange(ObservableDataBinder(data, 6))
                view.setText_(data)
            }
            // single-line ellipsized text bound directly to the source
            7 -> {
                val view = target as TextView
                // Because the type argument is erased, this cast does not check what the source
                // holds, so the source must deliver Strings.
                @Suppress("UNCHECKED_CAST")
                view.setText_(dataSource as IReadOnlyObservableData<String>)
                view.ellipsize = TextUtils.TruncateAt.END
                // Together with the END ellipsize set above, this keeps the text to one line and
                // cuts any overflow with an ellipsis.
                view.setSingleLine(true)
                view.setLines(1)
                view.textSize = 12.0f
            }
            // payment detail label
            8 -> {
                val view = target as TextView
                view.applyTextColor(Color.BLACK)
                val data = ObservableData((dataSource.get() as KeyValuePair).key)
                dataSource.onChange(ObservableFieldUpdater(data, 7))
                // The key is shown through setTextRes_, while the value row at key 9 uses
                // setText_.
                view.setTextRes_(data)
                view.textSize = 14.0f
            }
            // payment detail value
            9 -> {
                val view = target as TextView
                view.applyTextColor(Color.BLACK)
                view.gravity = Gravity.RIGHT
                // As with the news fields, a null value is shown as empty text, so the copy never
                // holds null.
                val data = ObservableData((dataSource.get() as KeyValuePair).value ?: "")
                dataSource.onChange(ObservableFieldUpdater(data, 6))
                view.setText_(data)
                view.textSize = 14.0f
            }
            // contact name
            10 -> {
                val view = target as TextView
                // The name and the phone number each get their own ObservableData and
                // RecipientBinder, so keys 10 and 11 can be applied to the same contact source.
                val data = ObservableData((dataSource.get() as Contact).name)
                dataSource.onChange(RecipientBinder(data, 5))
                view.setText_(data)
                view.ellipsize = TextUtils.TruncateAt.END
                view.textSize = 16.0f
                view.applyTextColor(Color.BLACK)
            }
            // contact phone number
            11 -> {
                val view = target as TextView
                val data = ObservableData((dataSource.get() as Contact).phoneNumber)
                dataSource.onChange(RecipientBinder(data, 6))
                view.setText_(data)
                view.textSize = 12.0f
                view.applyTextColor(Color.GRAY)
                view.setFont(R.font.cydalia_light)
            }
            // title of a detail row; the recent recipients' card passes a contact, whose name the
            // else branch shows
            12 -> if (dataSource.get() is Contact) ViewBinder(dataSource, -1)(target) else {
                // This branch runs only when the value at bind time is not a Contact. In the
                // Contact case, the nested ViewBinder with key -1 runs the else branch, its result
                // is dropped, and this call still returns Unit.
                val view = target as TextView
                @Suppress("UNCHECKED_CAST")
                view.setText_(dataSource as IReadOnlyObservableData<String>)
                view.applyTextColor(Color.BLACK)
                view.textSize = 16.0f
            }
            // centred two-line contact name
            else -> {
                // Key 12 reaches this branch through key -1 when its value is a Contact. Any other
                // value here makes the Contact cast below throw.
                val view = target as TextView
                val data = ObservableData((dataSource.get() as Contact).name)
                dataSource.onChange(PaymentObservableMapper(data, 29))
                view.setText_(data)
                view.ellipsize = TextUtils.TruncateAt.END
                // The view is exactly two lines tall, and text beyond that is cut with the END
                // ellipsis set above.
                view.setLines(2)
                view.textSize = 13.0f
                view.applyTextColor(Color.BLACK)
                view.setFont(R.font.cydalia_medium)
                view.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        // Every key except 2 ends here, so for those keys the result carries no information.
        return Unit
    }
}
