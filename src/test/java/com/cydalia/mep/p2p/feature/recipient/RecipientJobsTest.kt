package com.cydalia.mep.p2p.feature.recipient

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.widget.Button
import android.widget.EditText
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.Duration

/** Picking a recipient: a typed number checked at the backend, and the recent recipients (job 7). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class RecipientJobsTest {

    private val host = AppHost()

    /** The device's phone book as its contacts provider answers the app's queries: one row a number. */
    class PhoneBook : ContentProvider() {
        // Each triple is contact id, display name and phone number; the shared id ties a contact
        // row to its phone row and its name row.
        private val people = listOf(Triple(7L, "Jackie Bookman", "+358420000002"), Triple(8L, "Lena Park", "+358409998877"))

        // Values are added by position, so each row fills the requested projection's columns in
        // the order they were asked for.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val rows = MatrixCursor(projection)
            when {
                uri == ContactsContract.Contacts.CONTENT_URI -> people.forEach { rows.addRow(arrayOf<Any>(it.first, it.second)) }
                uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> people.forEach { rows.addRow(arrayOf<Any>(it.first, it.third)) }
                // Any query matching none of these cases gets an empty cursor with the requested
                // columns. Names split at the first space: "Jackie Bookman" gives "Jackie" and
                // "Bookman", and a name without a space gives the whole name and "".
                args?.firstOrNull() == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->
                    people.forEach { rows.addRow(arrayOf<Any>(it.first, it.second.substringBefore(' '), it.second.substringAfter(' ', ""))) }
            }
            return rows
        }

        // Writes are ignored: insert returns no uri, and delete and update report 0 rows.
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Lets the screen draw its frames for a second, as the device does: the pager slides to the tab chosen. */
    private fun settle() {
        // The screen must already be laid out, because a bitmap of zero width or height cannot be
        // created.
        val screen = host.activity!!.window.decorView
        val frame = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        // Each round advances the main looper by 50 ms and then draws, so 20 rounds cover one
        // second; the bitmap is only a drawing target and is never read.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.draw(frame)
        }
    }

    /** The names the pay tab lists under [section] ("Recent" or "Contacts"). */
    private fun listed(section: String): List<String> {
        val texts = host.onScreenTexts()
        // Example: for texts [.., "Recent", "Jackie Bookman", "Contacts", ..], "Recent" yields
        // ["Jackie Bookman"]. "Recent" must come before "Contacts", or subList throws. A missing
        // section gives index -1, so the slice starts at 0.
        val from = texts.indexOf(section) + 1
        val to = if (section == "Recent") texts.indexOf("Contacts") else texts.size
        return texts.subList(from, to)
    }

    @Test
    fun aRecentPeerIsOfferedAndAnUnknownNumberIsNotRegistered() {
        val me = host.enrolCustomer("ivy.stone", 2, 1)
        val jack = host.enrolCustomer("jack.frost", 2, 2)
        // This payment is what puts the peer in the recent list.
        host.server.pay(me, jack, BigDecimal("4.00"), "Books")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val main = host.mockSignIn("ivy.stone")
        host.tapText("Pay")
        settle()
        host.waitUntil("the recent recipients and the phone book") { "Recent" in host.onScreenTexts() && "Lena Park" in host.onScreenTexts() }
        // The recent list shows the phone book's name for the peer, while the payment form shows
        // the backend's name, "Jack Frost".
        assertEquals(listOf("Jackie Bookman"), listed("Recent"))
        // Both phone-book names, the peer's enrolled value and Lena's number all appear as
        // separate texts under Contacts.
        assertTrue(listed("Contacts").containsAll(listOf("Jackie Bookman", jack, "Lena Park", "+358409998877")))

        // the recent peer, picked, is a registered recipient: the payment form opens for them
        host.tapText("Jackie Bookman")
        host.waitFor({ it is ActivityPayment })
        host.waitUntil("the form for the recent peer") { host.onScreenTexts().containsAll(listOf("Jack Frost", "Add a message")) }
        host.returnTo(main)

        // a typed number nobody has enrolled is checked at the backend and found unregistered
        host.views<EditText>().first { it.id == R.id.recipient_name_or_phone }.setText("0401112233")
        // Lets the typed number reach the screen before Next is tapped.
        host.settle()
        host.views<Button>().first { it.id == R.id.recipient_next_button }.performClick()
        host.waitFor({ it is ActivityPayment })
        host.waitUntil("the invitation for the unknown number") { "Invite to Cydalia Pay" in host.onScreenTexts() }
        // The number typed in national form is shown back in international form.
        assertTrue("+358 40 1112233" in host.onScreenTexts())
    }
}
