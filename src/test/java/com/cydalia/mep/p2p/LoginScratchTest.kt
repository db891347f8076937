package com.cydalia.mep.p2p

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cydalia.mep.npay.nasa.NasaActivity
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.login.AuthInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

class LoginScratchApp : P2PApp() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("dev_backend", "MOCK")
            .putString("dev_backend_address", SERVER.baseUrl())
            .commit()
        super.onCreate()
    }
    companion object { val SERVER: stubs.server.StubServer by lazy { stubs.server.StubServer().apply { start() } } }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LoginScratchApp::class)
class LoginScratchTest {
    private fun findWebView(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun login() {
        val host = AppHost(LoginScratchApp.SERVER)
        val login = host.launch(ActivityLogin::class.java, { it is ActivityLogin }, 20000) as ActivityLogin
        Thread.sleep(500)
        println("STATUS1 " + (login.getDataFor(login.viewModel).get() as AuthInfo).status)
        println(host.describe())
        login.commitState(login.viewModel, ViewBuilder(4))
        val nasa = host.waitFor({ it is NasaActivity }, 20000)
        println("NASA " + nasa.javaClass.name)
        val web = findWebView(nasa.window.decorView)!!
        val url = shadowOf(web).lastLoadedUrl
        println("AUTHORIZE " + url)
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        val location = conn.getHeaderField("Location")
        println("LOCATION " + location)
        (nasa as NasaActivity).handleNavigation(Uri.parse(location))
        val end = System.currentTimeMillis() + 20000
        var last: Any? = null
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val s = (login.getDataFor(login.viewModel).get() as AuthInfo)
            if (s.status != last) { println("STATUS " + s.status + " " + s.errorDescription); last = s.status }
            if (s.status == com.cydalia.mep.p2p.feature.login.LoginState.NEEDS_TERMS_APPROVAL) login.commitState(login.viewModel, ViewBuilder(5))
            if (s.status == com.cydalia.mep.p2p.feature.login.LoginState.NEEDS_POLICY_APPROVAL) login.commitState(login.viewModel, ViewBuilder(3))
            if (s.status == com.cydalia.mep.p2p.feature.login.LoginState.DONE) break
            val next = shadowOf(login).nextStartedActivity
            if (next != null) println("STARTED " + next.component)
            Thread.sleep(100)
        }
        println("END " + (login.getDataFor(login.viewModel).get() as AuthInfo))
    }
}
