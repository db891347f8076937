/*
 * One function object whose fixed mode selects among unrelated single-argument jobs. These are
 * layout parameter setup, an image source, analytics logout events, contact parsing, network
 * response mapping, OkHttp client builders, query-string encoding, a 409 check and the view
 * configure helpers. The argument is cast to the type the chosen mode needs, and the result comes
 * back through an unchecked cast to R. Every caller must therefore pair a mode number with
 * matching input and result types. The typealiases for this class name the same switch, so a mode
 * number means the same thing under each of them.
 */
package com.cydalia.mep.p2p.feature.recipient.views

import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.app.common.network.HttpClientFactory
import com.cydalia.mep.common.analytics.AnalyticsEvent
import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.TrackingScope
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.EnrollmentResponse
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.network.TransactionList
import com.cydalia.mep.p2p.utils.ApiResult
import com.cydalia.mep.ui.components.configureAutoComplete
import com.cydalia.mep.ui.components.configureBottomSheet
import com.cydalia.mep.ui.components.configureButton
import com.cydalia.mep.ui.components.configureEditText
import com.cydalia.mep.ui.components.configureSwitch
import com.cydalia.mep.ui.components.configureTextView
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

/**
 * Shared single-argument callback whose behaviour is selected by [mode].
 */
class ViewConfigurator<in T, out R>(val mode: Int) : (T) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: T): R {
        val result: Any? = when (mode) {
            // Mode 0 gives full width and content height; RecipientFormLayout uses it for the
            // vertical contact list.
            0 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                Unit
            }
            1 -> {
                val view = o as ImageView
                view.setSrc(R.drawable.symbol_warning)
                Unit
            }
            // Modes 2 and 4 call the same-named wrapContent helper and differ only in the params
            // type they cast to; modes 3 and 10 pair the same way with matchParent.
            2 -> {
                val params = o as LinearLayout.LayoutParams
                params.wrapContent()
                Unit
            }
            3 -> {
                val params = o as ViewGroup.LayoutParams
                params.matchParent()
                Unit
            }
            4 -> {
                val params = o as ViewGroup.LayoutParams
                params.wrapContent()
                Unit
            }
            // Modes 5 to 9 are identical: zero width with weight 1 splits a horizontal
            // LinearLayout's spare width equally, e.g. two such children in a 300 px row get 150
            // px each.
            5 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = 0
                params.weight = 1.0f
                Unit
            }
            6 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = 0
                params.weight = 1.0f
                Unit
            }
            7 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = 0
                params.weight = 1.0f
                Unit
            }
            8 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = 0
                params.weight = 1.0f
                Unit
            }
            9 -> {
                val params = o as LinearLayout.LayoutParams
                params.width = 0
                params.weight = 1.0f
                Unit
            }
            10 -> {
                val params = o as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
            // Modes 11, 12 and 14 only check the scope type, and 12 and 14 build the same ON_ERROR
            // logout event.
            11 -> {
                o as TrackingScope
                AnalyticsEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.CANCEL_BIOMETRIC_AUTH)
            }
            12 -> {
                o as TrackingScope
                AnalyticsEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR)
            }
            13 -> Contact.parse(o as String)
            14 -> {
                o as TrackingScope
                AnalyticsEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR)
            }
            15 -> {
                o as String
                Single.just(ApiResult)
            }
            // A null transactions field maps to an empty list, so the result is never null.
            16 -> {
                val list = o as TransactionList
                list.transactions ?: emptyList<Transaction>()
            }
            17 -> {
                o as EnrollmentResponse
                ApiResult
            }
            // Unlike mode 22, nothing is encoded: the pair ("a", 1) becomes "a=1", and a null
            // element becomes "null".
            18 -> {
                val pair = o as Pair<*, *>
                "${pair.first}=${pair.second}"
            }
            19 -> {
                val scope = o as HttpClientFactory
                scope.createClient()
            }
            20 -> {
                val scope = o as HttpClientFactory
                val builder: OkHttpClient.Builder = scope.createClient()
                builder.retryOnConnectionFailure(false)
                // Retries are off, and the pool keeps no idle connections with a 1 ns keep-alive,
                // so connections are not reused between requests.
                builder.connectionPool(ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                builder
            }
            21 -> {
                // Starts from createBaseClientBuilder, while modes 19 and 20 use createClient.
                val scope = o as HttpClientFactory
                val builder: OkHttpClient.Builder = scope.createBaseClientBuilder()
                // With followRedirects off, no redirect is followed and a 3xx response is returned
                // to the caller.
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                builder
            }
            22 -> {
                // Form-style "key=value" with spaces encoded as %20 instead of +
                val entry = o as Map.Entry<*, *>
                // URLEncoder turns spaces into + and a literal + into %2B first, so the replace
                // changes only spaces, e.g. key "a b" and value "c+d" give "a%20b=c%2Bd".
                val key = URLEncoder.encode(entry.key as String, "UTF-8").replace("+", "%20")
                // A null value throws through !!, and a null or non-String key throws at its cast.
                val value = URLEncoder.encode(entry.value!! as String, "UTF-8")
                key + "=" + value.replace("+", "%20")
            }
            23 -> {
                val error = o as Throwable
                // True only for a P2PHttpException with code 409; other codes and any other
                // throwable give false.
                error is P2PHttpException && error.code == 409
            }
            // Modes 24 to 28 pick a configure helper by view type; every mode above 28, and every
            // negative one, falls to configureAutoComplete.
            24 -> configureBottomSheet(o as BottomSheetDialog)
            25 -> configureButton(o as Button)
            26 -> configureSwitch(o as Switch)
            27 -> configureTextView(o as TextView)
            28 -> configureEditText(o as EditText)
            else -> configureAutoComplete(o as AutoCompleteTextView)
        }
        return result as R
    }
}

// The names other builders give this class.
typealias RecipientLayoutParams<T, R> = ViewConfigurator<T, R>
typealias RecipientViewBuilder<T, R> = ViewConfigurator<T, R>
typealias RecipientResponseMapper<T, R> = ViewConfigurator<T, R>
typealias TrackingEvent<T, R> = ViewConfigurator<T, R>
/**
 * This alias names RecipientBinder, not ViewConfigurator, so the updater modes passed in these
 * files follow that class's numbering.
 */
typealias MappedDataUpdater = RecipientBinder

/** Asks the recipient input to clear itself. */
object ClearInputEvent
