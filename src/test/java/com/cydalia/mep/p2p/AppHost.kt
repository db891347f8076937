package com.cydalia.mep.p2p

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * P2PApp as its host runs it: the host's key store stands in for the device's, and the app's own
 * backend setting points at the stand-in server on this machine.
 */
class HostApp : P2PApp() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("dev_backend", "MOCK")
            .putString("dev_backend_address", AppHost.server.baseUrl())
            .commit()
        super.onCreate()
    }
}

/** Launches an activity as Android would and follows every activity that the app starts from it. */
class AppHost(val server: StubServer = AppHost.server) {

    companion object {
        val server: StubServer by lazy { StubServer().apply { start() } }
    }

    var activity: Activity? = null
        private set

    /** Launches [start] and follows the started activities until [until] holds or [timeoutMs] passes. */
    fun launch(start: Class<out Activity>, until: (Activity) -> Boolean, timeoutMs: Long = 20_000): Activity {
        open(Intent(RuntimeEnvironment.getApplication(), start))
        return waitFor(until, timeoutMs)
    }

    fun waitFor(until: (Activity) -> Boolean, timeoutMs: Long = 20_000): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            settle()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) open(next)
            if (until(activity!!)) return activity!!
            Thread.sleep(50)
        }
        return activity!!
    }

    /**
     * Runs the main looper's due tasks, as its idle() does, but at most [limit] of them: a chain of
     * posted updates that never ends (My accounts' selection and IBAN set each other back) would
     * keep idle() running, while the screen the test waits for goes on between them.
     */
    fun settle(limit: Int = 10_000) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = limit
        while (left-- > 0 && !looper.isIdle) looper.runOneTask()
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The shown views of the current screen of type [T], in layout order. */
    inline fun <reified T : View> views(): List<T> = shown(activity!!.window.decorView).filterIsInstance<T>()

    fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()

    /** Clicks the shown view whose text is [text], as a person would. */
    fun click(text: String) {
        views<TextView>().first { it.text.toString() == text }.performClick()
        settle()
    }

    /** The visible views of the current screen, one a line: type, id and text. */
    fun describe(): String {
        val out = StringBuilder("screen: ${activity!!.javaClass.name}\n")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) {
                runCatching { view.resources.getResourceEntryName(view.id) }.onSuccess { out.append(" #").append(it) }
            }
            if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
            out.append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(activity!!.window.decorView, 0)
        return out.toString()
    }

    /** Draws the current screen into a PNG file. */
    fun screenshot(file: File) {
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Follows [previous] again, as Android shows it when the screens above it have finished. */
    fun returnTo(previous: Activity) {
        activity = previous
    }

    /** Pauses and resumes [screen], as when a person glances away (the notification shade) and back. */
    fun glanceAway(screen: Activity) =
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }

    /** The value [single] gives, with the main looper idled while it runs. */
    fun <T> valueOf(single: io.reactivex.Single<T>): T {
        val observer = single.test()
        val end = System.currentTimeMillis() + 15_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            settle()
            Thread.sleep(20)
        }
        observer.assertNoErrors()
        return observer.values()[0]
    }

    /** Signs [userId] in by the developer setting's mock login, from the app's start to the main screen. */
    fun mockSignIn(userId: String): Activity {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("mockLogin", true).commit()
        launch(InitActivity::class.java, { it is com.cydalia.mep.p2p.feature.login.ActivityLogin })
        submitMockLogin(userId)
        return waitFor({ it is com.cydalia.mep.p2p.feature.main.ActivityMain && "Welcome" in onScreenTexts() })
    }

    /** On the login screen with mock login on: taps "Log in", types [userId] into the mock sign-in and sends it. */
    fun submitMockLogin(userId: String) {
        click("Log in")
        waitFor({ views<android.widget.EditText>().isNotEmpty() }, 5_000)
        views<android.widget.EditText>().single().setText(userId)
        views<android.widget.Button>().last().performClick()
    }

    /** The texts that lie on the screen now (a pager's other pages lie outside it). */
    fun onScreenTexts(): List<String> =
        views<TextView>().filter { it.getGlobalVisibleRect(android.graphics.Rect()) }.map { it.text.toString() }

    /** Taps the shown view holding [text]: the nearest clickable one, as a finger would reach it. */
    fun tapText(text: String) {
        var view: View = views<TextView>().first { it.text.toString() == text && it.getGlobalVisibleRect(android.graphics.Rect()) }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        settle()
    }

    /** Taps the row that shows [text], as a finger would: the nearest view with a click listener takes it. */
    fun tapRow(text: String) {
        var target: View = views<TextView>().first { it.text.toString() == text }
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }

    /** From the main screen, opens settings through the More tab's "Edit details". */
    fun openSettings(): Activity {
        activity!!.findViewById<View>(fi.cydalia.mep.p2p.R.id.tab_more)!!.performClick()
        waitFor({ views<android.widget.Button>().any { it.text == "Edit details" } }, 5_000)
        click("Edit details")
        val screen = waitFor({ it is com.cydalia.mep.p2p.feature.mydetails.ActivitySettings && views<TextView>().size > 4 }, 5_000)
        org.junit.Assert.assertTrue(describe(), screen is com.cydalia.mep.p2p.feature.mydetails.ActivitySettings)
        return screen
    }

    /** Enrols [userId] at the stand-in bank with the [n]th number of [series] (+358 4series...) and an account; returns the number. */
    fun enrolCustomer(userId: String, series: Int, n: Int): String {
        val phone = "+3584%d%07d".format(series, n)
        server.addCustomer(userId, phone, finnishIban("2%013d".format(series * 1000 + n)), java.math.BigDecimal("500.00"))
        return phone
    }

    /** A customer of the app's own bank, enrolled with [phone] and account number [n] holding [balance]; returns the IBAN. */
    fun bankCustomer(userId: String, phone: String, n: Int, balance: String): String =
        finnishIban("1%013d".format(n)).also { server.addCustomer(userId, phone, it, java.math.BigDecimal(balance)) }

    /** Follows the screens until [check] holds or [timeoutMs] passes, then asserts it (describing the screen). */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        waitFor({ check() }, timeoutMs)
        org.junit.Assert.assertTrue("$what\n${describe()}", check())
    }

    /** Slides the review screen's confirm slider to its end. */
    fun slideToConfirm() {
        waitUntil("the review") { views<android.widget.SeekBar>().isNotEmpty() }
        views<android.widget.SeekBar>().single().progress = 100
        settle()
    }

    /**
     * The bank's part when the user has no PIN: the signing screen's sign-in page, where the person
     * signs in as [userId] and the page redirects back; then the result goes back to [payment].
     */
    fun signAtBankAs(payment: Activity, userId: String) {
        val sign = waitFor({ it is com.cydalia.mep.p2p.feature.payment.ActivitySignPayment })
        waitFor({ it is com.cydalia.mep.npay.nasa.NasaActivity })
        val webView = views<android.webkit.WebView>().single()
        passBankPage(webView, shadowOf(webView).lastLoadedUrl + "&login_hint=" + userId)
        handBackResult(sign, payment)
    }

    /**
     * The browser's part: asks the page at [url] (the one [webView] was given) and hands where it
     * redirects, changed by [change], to the app's WebView client.
     */
    fun passBankPage(webView: android.webkit.WebView, url: String = shadowOf(webView).lastLoadedUrl, change: (String) -> String = { it }) {
        val page = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = change(page.getHeaderField("Location")).also { page.disconnect() }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
    }

    /**
     * Android's part when [screen] finishes: its result goes to [caller], which is followed again.
     * Returns the screen followed while [screen] finished (another one if it was started meanwhile).
     */
    fun handBackResult(screen: Activity, caller: Activity): Activity {
        returnTo(screen)
        val current = waitFor({ screen.isFinishing }, 5_000)
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        returnTo(caller)
        return current
    }

    /** Types [number] into the recipient field and goes on with it. */
    fun pickRecipient(number: String) {
        views<TextView>().first { it.id == fi.cydalia.mep.p2p.R.id.recipient_name_or_phone }.text = number
        waitUntil("the recipient's Next") { views<TextView>().any { it.id == fi.cydalia.mep.p2p.R.id.recipient_next_button } }
        views<TextView>().first { it.id == fi.cydalia.mep.p2p.R.id.recipient_next_button }.performClick()
    }

    /** A call to the stand-in backend as another customer's phone makes it: with [token], and [form] as its body. */
    fun callServer(method: String, path: String, token: String?, form: String?): String {
        val connection = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (form != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }.also { connection.disconnect() }
    }
}

/** [userId]'s phone ([phone]) asks [payer] for [cents] at the stand-in, signed in by mock token; returns the request's id. */
fun AppHost.requestFrom(userId: String, phone: String, payer: String, cents: Int, message: String): String {
    val token = Regex("\"access_token\":\"([^\"]+)\"").find(callServer("POST", "authentication/mock-token?username=$userId", null,
        "scope=npay+npay_access"))!!.groupValues[1]
    return java.util.UUID.randomUUID().toString().also {
        callServer("POST", "p2p/payment-request", token, "paymentRequestId=$it&ownPhoneNumber=%2B${phone.drop(1)}" +
            "&payerPhoneNumber=%2B${payer.drop(1)}&amountInCents=$cents&message=$message")
    }
}

/** The Finnish IBAN of [bban] (14 digits), its check digits computed by mod 97. */
fun finnishIban(bban: String): String =
    "FI%02d%s".format(98 - java.math.BigInteger(bban + "151800").mod(java.math.BigInteger.valueOf(97)).toInt(), bban)
