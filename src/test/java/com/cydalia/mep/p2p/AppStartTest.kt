package com.cydalia.mep.p2p

import com.cydalia.mep.p2p.feature.login.ActivityLogin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start in its host: P2PApp from the real manifest, the stand-in backend, and
 * InitActivity launched as Android launches it. `start` prints what the screen shows and writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class AppStartTest {

    private val host = AppHost()

    @Test
    fun start() {
        val screen = host.launch(InitActivity::class.java, { it is ActivityLogin })
        println(host.describe())
        host.screenshot(File("target/start.png"))
        assertTrue("ends on ${screen.javaClass.name}", screen is ActivityLogin)
    }
}
