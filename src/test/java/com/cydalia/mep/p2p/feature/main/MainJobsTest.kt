package com.cydalia.mep.p2p.feature.main

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import com.cydalia.mep.p2p.utils.DateFormats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import java.math.BigDecimal

/** The main screen with its news image, the recipient picker, a conversation, payment details and attachments (jobs 6, 7, 11, 12, 13). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class MainJobsTest {

    private val host = AppHost()

    /** A customer of the stand-in bank, enrolled with a number of their own; returns the number. */
    private fun customer(userId: String): String {
        val n = next++
        val phone = "+35840%07d".format(n)
        host.bankCustomer(userId, phone, n, "500.00")
        return phone
    }

    private fun shows(text: String) = text in host.onScreenTexts()

    /** The shown view holding [text] that a finger on it reaches: the nearest clickable one. */
    private fun target(text: String): View {
        var view: View = host.views<TextView>().first { it.text.toString() == text && it.getGlobalVisibleRect(Rect()) }
        while (!view.isClickable && !view.isLongClickable) view = view.parent as View
        return view
    }

    @Test
    fun mainScreenListsEachPeersLastTransactionKeepsTheSelectionHidesAndOpensAConversation() {
        val me = customer("alice.smith")
        val bob = customer("bob.jones")
        val carol = customer("carol.white")
        val dave = customer("dave.brown")
        host.server.pay(bob, me, BigDecimal("12.50"), "Lunch")
        host.server.pay(me, carol, BigDecimal("3.00"), "Coffee")
        val image = java.io.ByteArrayOutputStream()
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, image)
        host.server.setNewsImage(image.toByteArray(), "image/png")
        val main = host.mockSignIn("alice.smith") as ActivityMain
        // the news card's image, served by the stand-in, is loaded into the card
        val card = host.views<TextView>().single { it.id == fi.cydalia.mep.p2p.R.id.news_banner_title }.parent.parent as ViewGroup
        host.waitUntil("the news image") { (card.getChildAt(0) as ImageView).drawable != null }
        host.waitUntil("each peer's last transaction") { host.onScreenTexts().containsAll(listOf("Bob Jones", "Lunch", "12,50€", "Carol White", "Coffee", "-3,00€")) }
        assertTrue("nothing is selected after a load", main.chatViewModel.state.get().selectedChats.isEmpty())

        // a long press selects a conversation; a reload (as pull to refresh does) keeps it selected
        target("Carol White").performLongClick()
        host.waitUntil("one conversation selected") { shows("Delete") && shows("1") }
        host.server.pay(dave, me, BigDecimal("1.00"), "Bus ticket")
        main.chatViewModel.refresh()
        host.waitUntil("the new peer after the reload") { shows("Dave Brown") }
        assertEquals(setOf(carol), main.chatViewModel.state.get().selectedChats)
        assertTrue(shows("1"))

        // Delete hides the selected conversation at the backend: a later load no longer lists it
        host.tapText("Delete")
        host.waitUntil("the hidden conversation gone") { !shows("Carol White") && !shows("Delete") }
        main.chatViewModel.refresh()
        host.waitFor({ false }, 1_000)
        assertTrue(host.onScreenTexts().containsAll(listOf("Bob Jones", "Dave Brown")) && !shows("Carol White"))

        // a row opens its conversation, its days headed by the date as the app writes dates
        host.tapText("Bob Jones")
        host.waitUntil("the conversation with Bob") { host.activity is ActivityCommunication && shows("Lunch") }
        assertTrue(shows("Bob Jones"))
        assertTrue(shows(DateFormats.dateEnFormat.format(LocalDate.now(DateFormats.helsinkiZone))))
    }

    companion object {
        private var next = 1
    }
}
