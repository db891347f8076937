package com.cydalia.mep.npay.nasa.databinding

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.ViewGroup
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity
import com.cydalia.mep.p2p.service.AppSettings
import com.squareup.picasso.A
import com.squareup.picasso.k
import com.urbanairship.UAirship
import com.urbanairship.channel.m
import com.urbanairship.json.JsonValue
import com.urbanairship.reactive.b
import com.urbanairship.reactive.f
import com.urbanairship.reactive.g
import com.urbanairship.util.o
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.service.d
import org.greenrobot.eventbus.h
import timber.log.c

/**
 * Multipurpose callback whose behaviour depends on [type].
 */
class ModuleEventHandler : com.journeyapps.barcodescanner.a, b<Any, Any>, OnCompleteListener<Any?> {
    /**
     * Selects which of the interface methods below is meant to be used; most constructors fix it
     * regardless of their arguments.
     */
    @JvmField
    val type: Int
    @JvmField
    var target: Any? = null

    /**
     * Type 9 leaves target null, which modulesOfType treats as "not yet grouped"; every other type
     * gets a new o instance.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            9 -> {}
            else -> this.target = o(com.urbanairship.d.a_2)
        }
    }

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * The int argument goes to the connection object only; this handler's type is always 12.
     */
    constructor(type: Int, deadline: Long, unit: TimeUnit) {
        this.type = 12
        this.target = okhttp3.internal.connection.g(type, deadline, unit)
    }

    constructor(activity: Context) {
        this.type = 4
        val memoryCalc = A.a
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = if (activity.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP > 0x0) activityManager.largeMemoryClass else activityManager.memoryClass
        // A seventh of the available heap
        val maxMemory = (memoryClass * 1048576L / 7L).toInt()
        // Example: memoryClass 192 gives 192 * 1048576 / 7 = 28760941 bytes. Multiplying in Long
        // keeps values of 2048 and up from overflowing Int.
        this.target = k(maxMemory)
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

    override fun a(result: com.journeyapps.barcodescanner.b) {
        val resultString = result.a.a
        // A missing scan text is only logged; the scanner stays open and no deeplink starts.
        if (resultString == null) {
            c.a("onActivityResult: result is NULL")
            return
        }
        // target must be the QrScanActivity, or this cast throws.
        val activity: ScopedActivity = this.target as QrScanActivity
        val navigator = activity.navigator
        val context = navigator.context
        val intent = Intent(context, DeeplinkActivity::class.java)
        // CLEAR_TOP reuses a DeeplinkActivity already in the task and drops activities above it;
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("DATA", resultString as Serializable)
        context.startActivity(intent)
        // Finishing after the hand-off keeps back navigation from returning to the scanner.
        activity.finish()
    }

    override fun apply(t: Any): Any {
        when (this.type) {
            // Emits the stored value once, then calls a() on the subscriber.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val subscriber = t as g<Any?>
                subscriber.onNext(this.target)
                subscriber.a()
                return com.urbanairship.reactive.j()
            }
            else -> {
                // For other types, target holds the last value passed in.
                val state = this.target as h
                val prev = state.a
                // A repeated value is not emitted again
                if (prev != null && t == prev) return f(m(5))
                // Stored before returning, so the next call compares against it. The first call,
                // with no stored value, always emits.
                state.a = t
                return f(ModuleEventHandler(7, t))
            }
        }
    }

    override fun j(perms: MutableList<String>) {

    }

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = this.target as kotlinx.coroutines.h<Any?>
        // The exception is checked before cancellation, so a failed task always resumes with the
        // failure.
        if (exception == null) {
            if (task.isCanceled) {
                // A cancelled task without an exception goes to m(null) rather than resuming with
                // a result.
                continuation.m(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    fun modulesOfType(type: Int): Set<com.urbanairship.b> {
        // Modules are grouped by type on first use
        if (this.target as SparseArray<*>? == null) {
            val modules = UAirship.f().a_2
            val byType = SparseArray<MutableSet<com.urbanairship.b>>()
            for (item in modules) {
                val mod = item as com.urbanairship.b
                var existing: MutableSet<com.urbanairship.b>? = byType.get(mod.a())
                if (existing == null) {
                    existing = HashSet()
                    byType.put(mod.a(), existing)
                }
                existing.add(mod)
            }

            this.target = byType
        }

        @Suppress("UNCHECKED_CAST")
        return (this.target as SparseArray<Set<com.urbanairship.b>>).get(type, Collections.emptySet())
    }

    fun findModules(name: String): Collection<com.urbanairship.b> {
        when (name) {
            "analytics" -> return modulesOfType(1)
            "in_app_v2" -> return modulesOfType(3)
            "named_user" -> return modulesOfType(5)
            "chat" -> return modulesOfType(8)
            "push" -> return modulesOfType(0)
            "preference_center" -> return modulesOfType(10)
            "automation" -> return modulesOfType(4)
            "message_center" -> return modulesOfType(2)
            "channel" -> return modulesOfType(7)
            "contact" -> return modulesOfType(9)
            "location" -> return modulesOfType(6)
        }

        // Unknown names are logged and give an empty list, so setModulesEnabled does nothing for
        // them.
        com.urbanairship.m.g("Unable to find module: %s", name)
        return Collections.emptyList()
    }

    fun setModulesEnabled(name: String, enabled: Boolean) {
        for (module in findModules(name)) {
            // Only modules whose state differs are written, and the value is stored as the string
            // "true" or "false".
            if (module.c() != enabled) {
                module.a_2.h(module.b_2).b(enabled.toString())
            }
        }
    }

    fun sendAnalyticsEvents(events: ArrayList<*>, headers: HashMap<String, String>): com.urbanairship.http.b {
        val runtimeConfig = this.target as l
        val baseUrl = runtimeConfig.u().b
        // Without a base URL, the request URI stays null.
        val analyticsUrl = if (baseUrl != null) Uri.parse(baseUrl).buildUpon() else null
        analyticsUrl?.appendEncodedPath("warp9/")

        val analyticsUri = analyticsUrl?.build()
        val payload = JsonValue.E(events).toString()
        // Seconds with a millisecond fraction. Locale.US keeps a dot as separator, so 12345 ms
        // becomes "12.345".
        val sentAt = System.currentTimeMillis() / 1000.0
        val request = com.urbanairship.http.a()
        request.d = "POST"
        request.a_2 = analyticsUri
        request.e = payload
        request.f = "application/json"
        request.g = true
        val sentAtHeader = String.format(Locale.US, "%.3f", sentAt)
        val requestHeaders = request.i
        requestHeaders.put("X-UA-Sent-At", sentAtHeader)
        request.d(runtimeConfig)
        // Caller headers go in last and replace any same-named entry already in the map,
        // X-UA-Sent-At included.
        requestHeaders.putAll(headers)

        com.urbanairship.m.b("Sending analytics events. Request: %s Events: %s", request, events)

        val response = request.a(com.bumptech.glide.manager.l(27))
        com.urbanairship.m.b("Analytics event response: %s", response)

        return response
    }

    /**
     * Marks regions as exited when no update was seen for more than ten seconds and broadcasts the change.
     */
    fun refreshBeaconMonitoring() {
        val logger = org.altbeacon.beacon.logging.a.a
        (((this.target as com.google.android.datatransport.runtime.h).g as com.cydalia.mep.p2p.utils.attachments.AttachmentService).entries as HashSet<*>).clear()
        val monitor = (this.target as com.google.android.datatransport.runtime.h).f as d
        // Region states are read and changed only while holding the monitor's lock.
        synchronized(monitor) {
            var changed = false
            @Suppress("UNCHECKED_CAST")
            for (region in monitor.d() as Set<Region>) {
                val regionState = monitor.g(region)
                // elapsedRealtime ignores wall-clock changes. Example: last update at 5000 ms and
                // now 15001 ms exceeds 10000, so the region is exited. A zero timestamp never
                // expires.
                if (regionState.b && regionState.e > 0L && SystemClock.elapsedRealtime() - regionState.e > 10000L) {
                    SystemClock.elapsedRealtime()
                    org.altbeacon.beacon.logging.a.a()
                    regionState.b = false
                    regionState.e = 0L
                    org.altbeacon.beacon.logging.a.a()
                    val context = monitor.b
                    // Read after being cleared, so the broadcast always carries false.
                    val inside = regionState.b
                    val bundle = Bundle()
                    bundle.putSerializable("region", region)
                    bundle.putBoolean("inside", inside)
                    org.altbeacon.beacon.service.a.a(context, "monitoringData", bundle)
                    changed = true
                }
            }
            // When nothing changed, only the status file's modification time is set to now.
            if (changed) {
                monitor.f()
            } else {
                val now = System.currentTimeMillis()
                monitor.b.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                    .setLastModified(now)
            }
        }
        // Runs after the lock is released.
        com.google.android.datatransport.runtime.h.a(this.target as com.google.android.datatransport.runtime.h)
    }
}
