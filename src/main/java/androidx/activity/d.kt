package androidx.activity

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.view.View

import androidx.appcompat.app.b0
import androidx.appcompat.widget.o1
import androidx.fragment.app.G
import androidx.lifecycle.J

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.journeyapps.barcodescanner.BarcodeView
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.payment.views.AmountInputView
import com.cydalia.mep.ui.components.fab_menu.runAction
import com.urbanairship.job.SchedulerException

import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/** Runs one of several small tasks, selected by [b], on the object [e]. */
class d(
    val b: Int,
    val e: Any,
) : Runnable {
    /**
     * Each case casts e to its own type, so the type of e must match the case chosen by b, or the
     * cast throws ClassCastException.
     */
    override fun run() {
        when (b) {
            0 -> (e as G).invalidateMenu()
            1 -> (e as p).let {
                it.e?.run()
                // Clearing e makes the stored task run at most once.
                it.e = null
            }

            2 -> s.a(e as s)
            3 -> run {
                val activity = e as Activity
                if (activity.isFinishing) return@run
                val sdk = Build.VERSION.SDK_INT
                when {
                    // From API 28 on, a plain recreate is used with no reflection.
                    sdk >= 28 -> activity.recreate()
                    else -> {
                        // On API 26 and 27 the relaunch needs the reflective method f. Without it,
                        // or without both e and d, a plain recreate is used.
                        val legacy = sdk == 26 || sdk == 27
                        val stopPendingMethod = androidx.core.app.h.f
                        if (legacy && stopPendingMethod == null ||
                            androidx.core.app.h.e == null && androidx.core.app.h.d == null
                        ) {
                            activity.recreate()
                            return@run
                        }

                        // Falls back to a plain recreate when the reflective relaunch is not possible.
                        val relaunched = try {
                            val activityThread = androidx.core.app.h.c[activity]
                            val activityToken = activityThread?.let { androidx.core.app.h.b[activity] }
                            if (activityThread == null || activityToken == null) {
                                false
                            } else {
                                val application = activity.application
                                val callbacks = androidx.core.app.g(activity)

                                // The callbacks are registered before the relaunch starts, and
                                // their removal is posted in the finally, so they are removed even
                                // if invoke throws.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val mainHandler: Handler = androidx.core.app.h.g
                                mainHandler.post(androidx.biometric.k(callbacks, activityThread, 1, false))

                                try {
                                    if (legacy) {
                                        stopPendingMethod!!.invoke(
                                            activityToken,
                                            activityThread,
                                            null,
                                            null,
                                            0,
                                            java.lang.Boolean.FALSE,
                                            null,
                                            null,
                                            java.lang.Boolean.FALSE,
                                            java.lang.Boolean.FALSE,
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    mainHandler.post(androidx.biometric.k(application, callbacks, 2, false))
                                }
                                true
                            }
                        } catch (_: Throwable) {
                            // Any reflection failure, or a missing thread or token, ends in the
                            // plain recreate below.
                            false
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }

            4 -> a()
            5 -> (e as J).let {
                val resumedCount = it.e
                val registry = it.n
                // ON_PAUSE goes out only when no activity is resumed.
                if (resumedCount == 0) {
                    it.f = true
                    registry.e(androidx.lifecycle.n.ON_PAUSE)
                }
                // ON_STOP goes out only when none is started and the pause was already sent. j
                // records that it was sent.
                if (it.b == 0 && it.f) {
                    registry.e(androidx.lifecycle.n.ON_STOP)
                    it.j = true
                }
            }

            6 -> (e as com.google.android.datatransport.runtime.scheduling.jobscheduling.m).let { task ->
                (task.d as com.google.android.datatransport.runtime.scheduling.persistence.h)
                    .k(com.urbanairship.job.a(6, task))
            }

            7 -> (e as CarouselLayoutManager).o0()
            8 -> (e as b0).let { dialog ->
                (dialog.e as com.google.android.material.motion.c?)?.b(
                    dialog.f as com.google.android.material.motion.b?,
                    dialog.j as View?,
                    true,
                )
            }

            9 -> (e as com.google.android.material.bottomsheet.e).let { sheet ->
                sheet.c = false
                val behavior = sheet.e as SideSheetBehavior<*>
                if (behavior.q?.g() == true) {
                    sheet.a(sheet.b)
                } else if (behavior.p == 2) {
                    behavior.w(sheet.b)
                }
            }

            10 -> (e as com.google.android.material.textfield.c).t(true)
            11 -> (e as com.google.android.material.textfield.i).let {
                val showing = it.h.isPopupShowing
                it.t(showing)
                // m holds the popup state the icon was last updated for.
                it.m = showing
            }

            12 -> (e as TextInputLayout).j.requestLayout()
            13 -> (e as com.google.android.material.timepicker.e).g()
            14 -> b()
            15 -> c()
            16 -> d()
            17 -> (e as com.google.firebase.messaging.D).let { request ->
                request.a.action
                request.b.trySetResult(null)
            }

            18 -> (e as com.google.firebase.platforminfo.c).let { tag ->
                com.journeyapps.barcodescanner.g.a(tag.e as BarcodeView)
            }

            19 -> (e as com.journeyapps.barcodescanner.camera.a).a.let {
                it.b = false
                it.a()
            }

            20 -> (e as AttachmentLoadActivity).finish()
            21 -> (e as WeakReference<*>).let { reference ->
                (reference.get() as AmountInputView?)?.let {
                    it.showCursor = it.showCursor.not()
                    it.invalidate()
                    // The view is reached only through the WeakReference. The blink repeats every
                    // 500 ms and stops once the view has been collected. Handler() binds to the
                    // looper of the thread running this, so that thread needs one.
                    Handler().postDelayed(d(21, reference), 500L)
                }
            }

            22 -> ((e as kotlin.jvm.internal.s<*>).b as AmountInputView).requestFocusFromTouch()
            23 -> runAction(e as kotlin.jvm.functions.a<Unit>)
            24 -> (e as com.urbanairship.job.e).let {
                try {
                    it.c()
                } catch (_: SchedulerException) {
                    // When scheduling fails, it.f is tried again one second later on the main
                    // looper.
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.removeCallbacks(it.f)
                    mainHandler.postDelayed(it.f, 1000L)
                }
            }

            else -> (e as okhttp3.internal.connection.g).let { manager ->
                while (true) {
                    val waitNanos = manager.a(System.nanoTime())
                    when {
                        // -1 stops this runner. Zero skips the wait and runs the next pass at
                        // once.
                        waitNanos == -1L -> return
                        waitNanos > 0L -> {
                            // Object.wait takes millis plus a nano remainder, e.g. 2_500_000 ns
                            // waits 2 ms and 500_000 ns.
                            val milliWait = waitNanos / 1_000_000L
                            val nanoWait = waitNanos - 1_000_000L * milliWait
                            // wait releases the monitor of manager while it sleeps, and it must be
                            // called while holding that monitor.
                            synchronized(manager) {
                                // An interrupt only cuts the wait short. The loop then asks
                                // manager again.
                                try {
                                    (manager as java.lang.Object).wait(milliWait, nanoWait.toInt())
                                } catch (_: InterruptedException) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun a() {
        val request = e as androidx.emoji2.text.s

        // If the callback was already cleared, the font is not fetched at all.
        synchronized(request.j) {
            if (request.p == null) {
                return
            }
        }

        try {
            val fontsResult = request.c()
            if (fontsResult.e == 2) {
                synchronized(request.j) { }
            }

            // A non-zero result code becomes an exception, so it is reported through v below.
            if (fontsResult.e != 0) {
                throw RuntimeException("fetchFonts result is not OK. (${fontsResult.e})")
            }

            val metadataRepo = try {
                // Each beginSection is closed in a finally, which keeps the nested trace sections
                // balanced on failure.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val fontInfo = arrayOf(fontsResult)
                val typeface = androidx.core.graphics.g.a.e(request.b, fontInfo, 0)

                val metadataBuffer = com.bumptech.glide.d.n(request.b, fontsResult.a)
                if (metadataBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    com.google.firebase.messaging.r(typeface, com.bumptech.glide.d.p(metadataBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            synchronized(request.j) {
                val initCallback = request.p
                if (initCallback != null) {
                    initCallback.w(metadataRepo)
                }
            }
            // a() runs after both success and failure.
            request.a()
        } catch (throwable: Throwable) {
            synchronized(request.j) {
                val initCallback = request.p
                if (initCallback != null) {
                    initCallback.v(throwable)
                }
            }
            request.a()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun b() {
        val request = e as o1
        val pending = request.g as AtomicMarkableReference<String?>
        val value: String?
        var hasPendingValue = false

        // The value is read and unmarked under the lock, so each marked value is written once. The
        // write itself happens outside the lock and may pass null.
        synchronized(pending) {
            if (pending.isMarked) {
                value = pending.reference
                pending.set(value, false)
                hasPendingValue = true
            } else {
                value = null
            }
        }

        if (hasPendingValue) {
            (request.a as com.google.firebase.crashlytics.internal.metadata.h).i(request.c as String, value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun c() {
        val request = e as androidx.room.h
        (request.d as AtomicReference<Any?>).set(null)
        var metadata: Map<String, String>? = null

        synchronized(request) {
            val pending = request.c as AtomicMarkableReference<com.google.firebase.crashlytics.internal.metadata.e>
            // Only marked metadata is written, and the mark is cleared in the same locked step.
            if (pending.isMarked) {
                metadata = pending.reference.a()
                pending.set(pending.reference, false)
            }
        }

        if (metadata != null) {
            val keyValue = request.e as o1
            (keyValue.a as com.google.firebase.crashlytics.internal.metadata.h)
                .h(keyValue.c as String, metadata!!, request.b)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun d() {
        val request = e as androidx.core.provider.e
        val values = request.e as ArrayDeque<String>
        // The join and commit run under the deque's lock, so the deque cannot change halfway
        // through. commit writes synchronously.
        synchronized(values) {
            // Every value, the last one included, is followed by the separator.
            (request.d as SharedPreferences).edit()
                .putString(
                    request.b as String,
                    values.joinToString(separator = "") { it + (request.c as String) },
                )
                .commit()
        }
    }
}
