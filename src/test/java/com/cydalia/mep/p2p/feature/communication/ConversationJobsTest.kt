package com.cydalia.mep.p2p.feature.communication

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.Duration

/** Conversations with their paging, a transaction's payment details and an attachment (jobs 11, 12, 13). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class ConversationJobsTest {

    private val host = AppHost()

    private fun texts() = host.onScreenTexts()

    private fun shows(text: String) = text in texts()

    /** Drags the list to its top, as a finger would: it scrolls until it settles there. */
    private fun scrollToTop(list: RecyclerView) {
        list.smoothScrollToPosition(0)
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    @Test
    fun conversationLoadsOlderPagesOpensDetailsAndAttachment() {
        val me = host.enrolCustomer("erin.black", 1, 1)
        val frank = host.enrolCustomer("frank.green", 1, 2)
        repeat(55) { host.server.pay(frank, me, BigDecimal("1.00"), "Gift ${it + 1}") }
        host.server.pay(me, frank, BigDecimal("7.25"), "Concert")
        val receipt = "%PDF-1.4 receipt of the concert".toByteArray()
        host.server.attach(host.server.pay(frank, me, BigDecimal("2.00"), "Receipt"), receipt, "application/pdf")
        host.server.pay(host.enrolCustomer("gina.stone", 1, 3), me, BigDecimal("3.00"), "Flowers")
        val main = host.mockSignIn("erin.black")
        host.tapText("Frank Green")
        val conversation = host.waitFor({ it is ActivityCommunication && shows("Receipt") })

        // job 11: the first page holds the 50 newest; scrolled to the top, the list loads the older ones
        val list = host.views<RecyclerView>().single()
        val firstPage = list.adapter!!.itemCount
        scrollToTop(list)
        host.waitUntil("a further page loaded") { list.adapter!!.itemCount > firstPage }
        scrollToTop(list)
        host.waitUntil("the oldest transactions after scrolling to the top") { shows("Gift 1") && shows("Gift 2") }

        // job 12: a transaction's amount opens its payment details
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        host.tapText("-7,25")
        host.waitFor({ it is ActivityPaymentDetails }, 5_000)
        val paid = host.activity!!.intent.getSerializableExtra("DATA") as com.cydalia.mep.p2p.model.json.Transaction
        host.waitUntil("the payment's details") {
            texts().containsAll(listOf("To", "Frank Green", "Amount", "-7,25€", "Phone number", frank, "Message", "Concert"))
        }
        assertTrue(paid.archiveReference!!.isNotEmpty())
        assertEquals(paid.archiveReference, texts()[texts().indexOf("Archive ID") + 1])

        // job 13: the attachment is downloaded, decrypted and handed to a viewer through the app's FileProvider
        host.returnTo(conversation)
        host.views<View>().single { it.id == fi.cydalia.mep.p2p.R.id.image }.performClick()
        // a glance away (the notification shade) while the stand-in still holds the download: it goes on
        val loader = synchronized(host.server) {
            host.waitFor({ it is AttachmentLoadActivity }, 5_000).also { host.glanceAway(it) }
        }
        var viewer: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (viewer == null && System.currentTimeMillis() < end) {
            host.settle()
            viewer = shadowOf(loader).nextStartedActivity
            Thread.sleep(50)
        }
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals("fi.cydalia.mep.p2p.attachments", viewer.data!!.authority)
        assertTrue(viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val opened = loader.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes() }
        assertArrayEquals(receipt, opened.copyOf(receipt.size))
        assertTrue(opened.drop(receipt.size).all { it == 0.toByte() })

        // Back on main, a second contact's conversation shows only that contact's entries.
        loader.finish()
        conversation.finish()
        host.returnTo(main)
        host.tapText("Gina Stone")
        host.waitFor({ it is ActivityCommunication && it !== conversation })
        host.waitUntil("only Gina's entries") { shows("Flowers") && !shows("Concert") }
    }
}
