/*
 * Keeps an integer [type] and one untyped [target], which each constructor fills in. It answers
 * two kinds of callback. For a barcode scan, the target must be a QrScanActivity, and the scanned
 * text is forwarded to DeeplinkActivity. For a completed Play services Task, the target must be a
 * cancellable coroutine continuation, which the task's outcome resumes. Neither callback reads
 * [type], so the caller must supply the target that matches the callback it registers; a
 * mismatched target fails at the cast with a ClassCastException.
 */
package com.cydalia.mep.npay.nasa.databinding

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity
import com.cydalia.mep.p2p.service.AppSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.squareup.picasso.LruCache
import java.io.Serializable
import java.util.regex.Matcher
import timber.log.Timber

/**
 * Multipurpose callback whose behaviour depends on [type].
 */
class ModuleEventHandler : BarcodeCallback, OnCompleteListener<Any?> {
    @JvmField
    val type: Int
    @JvmField
    var target: Any? = null

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    constructor(activity: Context) {
        this.type = 4
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is in megabytes. An app that asks for a large heap in its manifest gets the
        // larger limit.
        val memoryClass = if (activity.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP > 0x0) activityManager.largeMemoryClass else activityManager.memoryClass
        // A seventh of the available heap
        val maxMemory = (memoryClass * 1048576L / 7L).toInt()
        // Example: a memoryClass of 256 gives 256 × 1048576 / 7 = 38347922 bytes as the cache's
        // maximum size. The Long arithmetic keeps the product from overflowing Int before the
        // division.
        this.target = LruCache(maxMemory)
    }

    constructor(m1: Matcher, s: String) {
        this.type = 10
        this.target = m1
    }

    constructor(settingsManager: AppSettings) {
        this.type = 2
        this.target = settingsManager
    }

    constructor(fragment: ViewGroup, v: ViewGroup, type: Int) {
        this.type = type
        this.target = v
    }

    override fun barcodeResult(result: BarcodeResult) {
        val resultString = result.text
        // A scan without text only logs and leaves the scanner open; nothing is launched.
        if (resultString == null) {
            Timber.d("onActivityResult: result is NULL")
            return
        }
        val activity: ScopedActivity = this.target as QrScanActivity
        val navigator = activity.launcher
        val context = navigator.context
        val intent = Intent(context, DeeplinkActivity::class.java)
        // NEW_TASK allows the start from a context that is not an activity. CLEAR_TOP reuses a
        // DeeplinkActivity already in the task by clearing the activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("DATA", resultString as Serializable)
        context.startActivity(intent)
        // Finishing the scanner after the start keeps Back from returning to it.
        activity.finish()
    }

    /**
     * Intermediate result points are ignored; only a finished scan acts.
     */
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {

    }

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = this.target as kotlinx.coroutines.CancellableContinuation<Any?>
        // Exactly one of three outcomes reaches the continuation: failure with the task's
        // exception, cancellation, or success with task.result. task.result is read only when
        // there is neither an exception nor a cancellation.
        if (exception == null) {
            if (task.isCanceled) {
                // A cancelled task without an exception cancels the continuation rather than
                // resuming it with a result.
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }
}
