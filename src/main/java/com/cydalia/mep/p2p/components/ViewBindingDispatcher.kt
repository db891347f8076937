/*
 * Turns one `requestId`, fixed at construction, into one of many two-argument actions: `invoke`
 * switches on the id, casts the untyped arguments to what that branch expects and hands them to a
 * private helper or a view extension. Most ids push a value onto a view, action bar or drawable,
 * id 4 folds a `UiState` event into a new `MainState`, and id 2 answers whether a throwable is an
 * `AppException`. No state is shared between calls. Callers must pass arguments of the types the
 * id expects, since a mismatch throws `ClassCastException` inside `invoke`.
 */
package com.cydalia.mep.p2p.components

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.cydalia.mep.p2p.components.utils.AppException
import com.cydalia.mep.p2p.components.utils.PermissionResult
import com.cydalia.mep.p2p.feature.communication.AttachmentImageRequestHandler
import com.cydalia.mep.p2p.feature.main.ChatSelectedAction
import com.cydalia.mep.p2p.feature.main.ChatsLoadedAction
import com.cydalia.mep.p2p.feature.main.EmptyState
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.OpenNewsAction
import com.cydalia.mep.p2p.feature.main.TextState
import com.cydalia.mep.p2p.feature.main.UiState
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.ui.components.tint
import com.cydalia.mep.ui.components.applyChecked
import com.cydalia.mep.ui.components.applyEditable
import com.cydalia.mep.ui.components.applyFontRes
import com.cydalia.mep.ui.components.applyFontValue
import com.cydalia.mep.ui.components.applyGravity
import com.cydalia.mep.ui.components.applyHtml
import com.cydalia.mep.ui.components.applyHtmlText
import com.cydalia.mep.ui.components.applyMaxLength
import com.cydalia.mep.ui.components.applySrc
import com.cydalia.mep.ui.components.applySrcResource
import com.cydalia.mep.ui.components.applyStrikethrough
import com.cydalia.mep.ui.components.applyText
import com.cydalia.mep.ui.components.applyTextColor
import com.cydalia.mep.ui.components.applyTextColorDirect
import com.cydalia.mep.ui.components.applyTextColorRes
import com.cydalia.mep.ui.components.applyTextRes
import com.cydalia.mep.ui.components.applyTextSize
import com.cydalia.mep.ui.components.applyTextSizeRes
import com.cydalia.mep.ui.components.applyTypeface
import com.cydalia.mep.ui.components.bindCheckedListener
import com.cydalia.mep.ui.components.updateSubTitle
import com.cydalia.mep.ui.components.updateTitle
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import fi.cydalia.mep.p2p.R
import timber.log.Timber
import java.math.BigDecimal

class ViewBindingDispatcher(@JvmField val requestId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Only logs the result and returns `Unit`, which is what `invoke` yields for id 1.
     */
    private fun onPermissionResult(result: PermissionResult?) {
        Timber.d("...system permission dialogs finished with value: " + result)
    }

    private fun isAppException(e: Throwable): Boolean {
        return e is AppException
    }

    /**
     * An empty `Optional` hides the image and stops there. A present attachment makes the view
     * visible before its thumbnail loads, so the placeholder shows meanwhile.
     */
    private fun setImageButtonData(image: ImageView, imageButtonData: Optional<Transaction.Attachment>) {
        val data = imageButtonData.toNullable()
        if (data == null) {
            image.visibility = View.GONE
            return
        }
        image.visibility = View.VISIBLE
        val encryption = data.encryption
        // An encrypted attachment gets a loader of its own with a decrypting request handler. It
        // is never the shared instance, so its decoded images are not shared with other bindings.
        val picasso = if (encryption != null) {
            // This loader is built from the application context rather than from the view's own
            // context.
            Picasso.Builder(image.context.applicationContext)
                .addRequestHandler(AttachmentImageRequestHandler(encryption.key, encryption.initializationVector))
                .build()
        } else {
            Picasso.get()
        }
        // A blank URL throws, while a null URL is accepted and only shows the placeholder; the
        // image comes from the memory cache when it is there, else it loads asynchronously.
        picasso.load(data.thumbnailUrl)
            .placeholder(R.drawable.symbol_link)
            .into(image, if (encryption == null) null else object : Callback {
                // The loader built above serves this single request, so it is shut down once that
                // request ends, on success or on error. The shared instance gets no callback and
                // is never shut down here.
                override fun onSuccess() = picasso.shutdown()
                override fun onError(e: Exception?) = picasso.shutdown()
            })
    }

    /**
     * Returns a new `MainState` built by `copy` and never mutates the one passed in. Each branch
     * changes only the fields it names.
     */
    private fun updateChats(state: MainState, event: UiState): MainState {
        return when (event) {
            // Starts a load: it sets `isLoading` and clears `hasFailed` but keeps the current
            // `chats` and selection.
            EmptyState.third ->
                state.copy(
                    isLoading = true,
                    hasFailed = false
                )
            is ChatsLoadedAction ->
                state.copy(
                    selectedChats = state.selectedChats intersect event.chats.map { it.contact.phoneNumber },
                    chats = event.chats,
                    isLoading = false,
                    hasFailed = false
                )
            is OpenNewsAction ->
                state.copy(
                    news = event.news
                )
            // Marks failure: `chats` becomes null and the selection is emptied, so a later
            // `ChatsLoadedAction` starts from nothing selected.
            EmptyState.second ->
                state.copy(
                    selectedChats = emptySet(),
                    chats = null,
                    isLoading = false,
                    hasFailed = true
                )
            is ChatSelectedAction -> {
                // Selection is keyed by phone number. Adding a number already present, or removing
                // an absent one, leaves the set as it was.
                val selectedChats =
                    if (event.selected) {
                        state.selectedChats + event.chat.contact.phoneNumber
                    } else {
                        state.selectedChats - event.chat.contact.phoneNumber
                    }
                state.copy(
                    selectedChats = selectedChats
                )
            }
            // Clears only the selection; `chats`, loading and failure flags are kept.
            EmptyState.first ->
                state.copy(
                    selectedChats = emptySet()
                )
            is TextState -> {
                // The event text is compared against phone numbers and removed from both the
                // selection and the chat list. If `chats` is null it stays null.
                val selected = state.selectedChats.filter { it != event.text }.toSet()
                val chats = state.chats?.filter { it.contact.phoneNumber != event.text }
                state.copy(
                    selectedChats = selected,
                    chats = chats
                )
            }
            // Any other event leaves the state as it is.
            else -> state
        }
    }

    /**
     * Writes the amount into the field's observable `value`, not directly into the view's text.
     */
    private fun updateAmounts(spanAmount: AmountEditText, b: BigDecimal) {
        spanAmount.value.set(b)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Branches that return `Unit` make `invoke` return `Unit`. Only ids 0, 2, 4 and 5 can
        // return something else.
        return when (requestId) {
            // Only the second argument is used; the first is ignored.
            0 -> _COROUTINE.a.r(second)
            1 -> onPermissionResult(first as PermissionResult?)
            // The first argument is ignored, and a null second argument throws instead of
            // returning false.
            2 -> isAppException(second as Throwable)
            3 -> setImageButtonData(
                image = first as ImageView,
                imageButtonData = second as Optional<Transaction.Attachment>
            )
            4 -> updateChats(state = first as MainState, event = second as UiState)
            // Both arguments are ignored and the constant is returned as-is. `updateChats` treats
            // this value as the failure event.
            5 -> EmptyState.second
            6 -> updateAmounts(
                spanAmount = first as AmountEditText,
                b = second as BigDecimal
            )
            7 -> (first as ActionBar).updateTitle(second as String?)
            8 -> (first as ActionBar).updateSubTitle(second as String?)
            // The generic type is unchecked at runtime, so a wrong element type surfaces only when
            // the binding reads or writes a value.
            9 -> (first as CompoundButton).bindCheckedListener(second as IObservableData<Boolean>)
            10 -> (first as CompoundButton).applyChecked(second as Boolean?)
            // Unlike the nullable casts around it, this cast needs a non-null `Int`, so a null
            // colour throws rather than being skipped.
            11 -> { (first as Drawable).tint = second as Int }
            12 -> (first as TextView).applyTextRes(second as Int?)
            13 -> (first as TextView).applyTextColorRes(second as Int?)
            14 -> (first as TextView).applyText(second as String?)
            15 -> (first as TextView).applyHtml(second as String?)
            16 -> (first as TextView).applyHtmlText(second as String?)
            17 -> (first as TextView).applyTextSizeRes(second as Int?)
            18 -> (first as TextView).applyTextColor(second as Int?)
            19 -> (first as TextView).applyFontRes(second as Int?)
            20 -> (first as TextView).applyGravity(second as Int?)
            21 -> (first as TextView).applyTextColorDirect(second as Int?)
            22 -> (first as TextView).applyStrikethrough(second as Boolean?)
            23 -> (first as EditText).applyMaxLength(second as Int?)
            24 -> (first as TextView).applyTypeface(second as Typeface?)
            25 -> (first as TextView).applyTextSize(second as Float?)
            26 -> (first as EditText).applyEditable(second as Boolean?)
            27 -> (first as TextView).applyFontValue(second as Int?)
            // Any id outside 0 to 28, negative ones included, falls through to `applySrcResource`.
            28 -> (first as ImageView).applySrc(second as Int?)
            else -> (first as ImageView).applySrcResource(second as Int?)
        }
    }

}
