package com.cydalia.mep.p2p.components

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.provider.l
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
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
import com.cydalia.mep.ui.components.applyTint
import com.cydalia.mep.ui.components.applyTypeface
import com.cydalia.mep.ui.components.bindCheckedListener
import com.cydalia.mep.ui.components.updateSubTitle
import com.cydalia.mep.ui.components.updateTitle
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.squareup.picasso.A
import com.squareup.picasso.PicassoProvider
import com.squareup.picasso.k
import com.squareup.picasso.r
import com.squareup.picasso.s
import com.squareup.picasso.u
import com.squareup.picasso.v
import com.squareup.picasso.w
import com.squareup.picasso.y
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function2

/**
 * Each requestId picks one handler below, and that id fixes the runtime types of both arguments.
 * Passing other types throws ClassCastException from the casts in invoke.
 */
class ViewBindingDispatcher(@JvmField val requestId: Int) : Function2<Any?, Any?, Any?> {

    private fun onPermissionResult(result: PermissionResult?) {
        timber.log.c.a("...system permission dialogs finished with value: " + result)
    }

    private fun isAppException(e: Throwable): Boolean {
        return e is AppException
    }

    private fun setImageButtonData(image: ImageView, imageButtonData: Optional<Transaction.Attachment>) {
        val data = imageButtonData.toNullable()
        if (data == null) {
            image.visibility = View.GONE
            return
        }
        image.visibility = View.VISIBLE
        // Lazily creates the shared image loader instance
        if (r.j == null) {
            // The null check is repeated inside the lock so that two threads racing past the outer
            // check build only one instance.
            synchronized(r::class.java) {
                if (r.j == null) {
                    // Binding fails here if no provider context has been set yet.
                    val providerContext = PicassoProvider.b ?: throw IllegalStateException("context == null")
                    val applicationContext = providerContext.applicationContext
                    val downloader = com.google.zxing.pdf417.decoder.ec.a(applicationContext)
                    val cache = ModuleEventHandler(applicationContext)
                    val executor = u(3, 3, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), l(2))
                    val stats = y(cache)
                    val dispatcher = com.squareup.picasso.i(applicationContext, executor, r.i, downloader, cache, stats)
                    r.j = r(applicationContext, dispatcher, cache, null, stats)
                }
            }
        }
        var picasso = r.j
        val encryption = data.encryption
        // An encrypted attachment builds a fresh loader and cache on every call. It is never
        // stored in r.j, so its decoded images are not shared with other bindings.
        if (encryption != null) {
            // Encrypted attachments get their own loader with a decrypting request handler
            val context = image.context ?: throw IllegalArgumentException("Context must not be null.")
            val applicationContext = context.applicationContext
            val requestHandler = AttachmentImageRequestHandler(encryption.key, encryption.initializationVector)
            val requestHandlers = ArrayList<AttachmentImageRequestHandler>()
            if (requestHandlers.contains(requestHandler)) {
                throw IllegalStateException("RequestHandler already registered.")
            }
            requestHandlers.add(requestHandler)
            val downloader = com.google.zxing.pdf417.decoder.ec.a(applicationContext)
            val cache = ModuleEventHandler(applicationContext)
            val executor = u(3, 3, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue(), l(2))
            val stats = y(cache)
            val dispatcher = com.squareup.picasso.i(applicationContext, executor, r.i, downloader, cache, stats)
            picasso = r(applicationContext, dispatcher, cache, requestHandlers, stats)
        }
        val thumbnailUrl = data.thumbnailUrl
        val creator: w
        if (thumbnailUrl == null) {
            creator = w(picasso, null)
        } else {
            // A blank or whitespace-only URL throws, while a null URL is accepted and only shows
            // the placeholder.
            if (thumbnailUrl.trim { it <= ' ' }.isEmpty()) {
                throw IllegalArgumentException("Path must not be empty.")
            }
            creator = w(picasso, Uri.parse(thumbnailUrl))
        }
        // The placeholder is set before branching so the null-URI path and the cache-miss path
        // both use it.
        creator.c = R.drawable.symbol_link
        System.nanoTime()
        // This throws when called off the main thread, after the request creator has already been
        // built.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw IllegalStateException("Method call should happen from the main thread.")
        }
        val requestData = creator.b
        val uri = requestData.e as Uri?
        val owner = creator.a
        if (uri == null) {
            owner.a(image)
            val placeholderRes = creator.c
            val placeholder: Drawable? = if (placeholderRes != 0) owner.b.getDrawable(placeholderRes) else null
            image.setImageDrawable(placeholder)
            if (image.drawable is Animatable) {
                (image.drawable as Animatable).start()
            }
        } else {
            w.d.getAndIncrement()
            // A zero value here is treated as unset and replaced with 2 before the request is
            // built.
            if (requestData.b == 0) {
                requestData.b = 2
            }
            val priority = requestData.b
            val requestUri = requestData.e as Uri?
            val request = v(requestUri, priority)
            // Builds the memory cache key for the request
            val keyBuilder = A.a
            // The key is the URI text plus a trailing newline, so "p" becomes "p\n". With no URI
            // the key is "0\n".
            if (requestUri != null) {
                val path = requestUri.toString()
                keyBuilder.ensureCapacity(path.length + 50)
                keyBuilder.append(path)
            } else {
                keyBuilder.ensureCapacity(50)
                keyBuilder.append(0)
            }
            keyBuilder.append('\n')
            val key = keyBuilder.toString()
            // The builder is shared, so it is emptied after each use; otherwise the next key would
            // start with this one. The main-thread check above keeps it to one thread on this
            // path.
            keyBuilder.setLength(0)
            val cached = (owner.d.e as k).get(key) as com.squareup.picasso.l?
            val bitmap: Bitmap? = cached?.a
            val stats = owner.e
            if (bitmap != null) {
                stats.b.sendEmptyMessage(0)
            } else {
                stats.b.sendEmptyMessage(1)
            }
            if (bitmap != null) {
                owner.a(image)
                val previous = image.drawable
                // A running animation on the old drawable is stopped before it is replaced.
                if (previous is Animatable) {
                    previous.stop()
                }
                image.setImageDrawable(s(owner.b, bitmap, previous, 1))
            } else {
                // Shows the placeholder and loads the image asynchronously
                val placeholderRes = creator.c
                val placeholder: Drawable? = if (placeholderRes != 0) owner.b.getDrawable(placeholderRes) else null
                image.setImageDrawable(placeholder)
                if (image.drawable is Animatable) {
                    (image.drawable as Animatable).start()
                }
                // The asynchronous load starts only on a cache miss and uses the same key as the
                // lookup.
                owner.c(com.squareup.picasso.j(owner, image, request, key))
            }
        }
    }

    /**
     * Each branch returns a copy of the state; the incoming state is never modified.
     */
    private fun updateChats(state: MainState, event: UiState): MainState {
        return when (event) {
            // Starting a load clears the failure flag but keeps the current chats and selection.
            EmptyState.third ->
                state.copy(
                    isLoading = true,
                    hasFailed = false
                )
            is ChatsLoadedAction ->
                state.copy(
                    selectedChats = state.selectedChats + event.chats.map { it.contact.phoneNumber },
                    chats = event.chats,
                    isLoading = false,
                    hasFailed = false
                )
            is OpenNewsAction ->
                state.copy(
                    news = event.news
                )
            // A failed load drops both the chat list and the selection.
            EmptyState.second ->
                state.copy(
                    selectedChats = emptySet(),
                    chats = null,
                    isLoading = false,
                    hasFailed = true
                )
            is ChatSelectedAction -> {
                // Adding a number that is already selected, or removing one that is not, leaves
                // the selection as it was.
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
            // Clears only the selection; the chat list is kept.
            EmptyState.first ->
                state.copy(
                    selectedChats = emptySet()
                )
            is TextState -> {
                // The text is matched against phone numbers, and that number is removed from both
                // the selection and the chats. When chats is null it stays null.
                val selected = state.selectedChats.filter { it != event.text }.toSet()
                val chats = state.chats?.filter { it.contact.phoneNumber != event.text }
                state.copy(
                    selectedChats = selected,
                    chats = chats
                )
            }
        }
    }

    private fun updateAmounts(spanAmount: AmountEditText, b: BigDecimal) {
        spanAmount.value.set(b)
    }

    /**
     * Generic casts such as Optional<Transaction.Attachment> and IObservableData<Boolean> only
     * check the outer type at runtime. A wrong element type surfaces later, where the value is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Ids 0 to 28 map one to one. Every other value, negative ones included, falls through to
        // applySrcResource.
        return when (requestId) {
            0 -> _COROUTINE.a.r(second)
            1 -> onPermissionResult(first as PermissionResult?)
            // Only the second argument is read; the first is ignored.
            2 -> isAppException(second as Throwable)
            3 -> setImageButtonData(
                image = first as ImageView,
                imageButtonData = second as Optional<Transaction.Attachment>
            )
            4 -> updateChats(state = first as MainState, event = second as UiState)
            // Returns the same state object whatever arguments are passed.
            5 -> EmptyState.second
            6 -> updateAmounts(
                spanAmount = first as AmountEditText,
                b = second as BigDecimal
            )
            7 -> (first as androidx.appcompat.app.a).updateTitle(second as String?)
            8 -> (first as androidx.appcompat.app.a).updateSubTitle(second as String?)
            9 -> (first as CompoundButton).bindCheckedListener(second as IObservableData<Boolean>)
            10 -> (first as CompoundButton).applyChecked(second as Boolean?)
            11 -> (first as Drawable).applyTint(second as Int?)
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
            28 -> (first as ImageView).applySrc(second as Int?)
            else -> (first as ImageView).applySrcResource(second as Int?)
        }
    }

}
