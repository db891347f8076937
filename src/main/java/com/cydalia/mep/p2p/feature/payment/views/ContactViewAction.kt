/*
 * Maps one untyped argument to a result through a single branch chosen by caseId at construction.
 * Cases 0–5, 8, 9, 11, 23–26 and 28 set up layout params in place and return Unit, and 10 and 12
 * set an ImageView drawable. Most other cases read or copy values from a Contact, a Cursor row,
 * PsdSigningInfo or MainViewData. Each instance always runs the same branch, so the caller must
 * pair a caseId with the argument type that branch casts to; any other type makes the cast throw.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.database.Cursor
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.cydalia.mep.p2p.feature.psd2.PsdSigningInfo
import com.cydalia.mep.p2p.feature.recipient.fetcher.getLongColumn
import com.cydalia.mep.p2p.feature.recipient.fetcher.getStringColumn
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.MainViewData
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.wrapContent

import fi.cydalia.mep.p2p.R

/**
 * Layout initializers and contact/cursor mappings; [caseId] selects which one runs.
 */
class ContactViewAction(
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * The result type depends on the branch: Unit for the view and layout-param setups, and a
     * copied object, a Pair, a Boolean or a possibly-null value for the data cases, so callers
     * must cast it back themselves.
     */
    override fun invoke(p1: Any?) : Any? {
        return when (caseId) {
            0 -> {
                (p1 as LinearLayout.LayoutParams).asRow()
                Unit
            }
            // The lambda ends in an assignment, so this branch yields Unit like the explicit ones.
            // A height of 0 with weight 1f lets a vertical LinearLayout size the child from its
            // share of leftover space; both are set after asRow() so they override any height or
            // weight it assigns.
            1 -> with(p1 as LinearLayout.LayoutParams) {
                    asRow()
                    height = 0
                    weight = 1f
            }
            2 -> {
                (p1 as LinearLayout.LayoutParams).asRow()
                Unit
            }
            // Same zero-height, weight-1 setup as case 1.
            3 -> with(p1 as LinearLayout.LayoutParams) {
                    asRow()
                    height = 0
                    weight = 1f
            }
            // Identical to cases 1 and 3.
            4 -> with(p1 as LinearLayout.LayoutParams) {
                    asRow()
                    height = 0
                    weight = 1f
            }
            5 -> {
                (p1 as LinearLayout.LayoutParams).matchParent()
                Unit
            }
            // Returns the copy with permissionRationaleShown = true, so callers must keep the
            // returned value rather than p1.
            6 -> (p1 as PsdSigningInfo).copy(permissionRationaleShown = true)
            7 -> {
                p1 as View
                Unit
            }
            8 -> {
                (p1 as FrameLayout.LayoutParams).matchParent()
                Unit
            }
            9 -> {
                (p1 as LinearLayout.LayoutParams).matchParent()
                Unit
            }
            10->{
                (p1 as ImageView).setSrc(R.drawable.symbol_information)
                Unit
            }
            11->{
                with(p1 as FrameLayout.LayoutParams) {
                    matchParent()
                }
                Unit
            }
            12->{
                (p1 as ImageView).setSrc(R.drawable.ic_qr_code)
                Unit
            }
            13->{
                // Reads phoneNumber and writes its normalized form back through _phoneNumber,
                // returning a new Contact whose other fields carry over from copy.
                with((p1 as Contact)) {
                    copy(_phoneNumber = PhoneNumberUtils.normalizePhoneNumber(phoneNumber))
                }
            }
            14->{
                (p1 as Contact).phoneNumber
            }
            15->{
                // Each cursor branch reads only the current row, so the caller must position the
                // cursor first. Columns are looked up by name, and this one yields contact_id
                // paired with data1.
                with(p1 as Cursor) {
                    (Pair(getLongColumn("contact_id"),
                        getStringColumn("data1")))
                }
            }
            16->{
                // Nests the string columns: first is contact_id, second is Pair(data2, data3).
                with(p1 as Cursor) {
                    (Pair(getLongColumn("contact_id"),
                        Pair(getStringColumn("data2"),
                            getStringColumn("data3"))))
                }
            }
            17->{
                // Keyed by _id instead of contact_id and paired with display_name.
                with(p1 as Cursor) {
                    (Pair(getLongColumn("_id"),
                        getStringColumn("display_name")))
                }
            }
            18->{
                (p1 as MainViewData).summaries
            }
            19->{
                // true when the latest transaction date is not before the cutoff derived from now
                with((p1 as MainViewData.PeerSummary).latestTransaction?.latestDate) {
                    (if (this != null) {
                        // now is read once so the date and the time halves of the cutoff come from
                        // the same instant.
                        val now = org.threeten.bp.LocalDateTime.now()
                        // The cutoff keeps today's time of day and moves the date back 180 days.
                        // At 14:30 now, the cutoff is 14:30 on the date 180 days earlier, and a
                        // latest date exactly equal to it still passes because the comparison is
                        // >=.
                        this.toLocalDateTime() >= org.threeten.bp.LocalDateTime.of(now.toLocalDate().plusDays(-180L), now.toLocalTime())}
                    else false)
                }
            }
            // Null when the summary has no latest transaction.
            20->{
                (p1 as MainViewData.PeerSummary).latestTransaction?.contact
            }
            21->{
                // Checks phoneNumber as stored; normalization happens only in case 13.
                PhoneNumberUtils.isValidPhoneNumber((p1 as Contact).phoneNumber)
            }
            // A contact from the recent transactions is marked recent; phoneNumber is not
            // rechecked.
            22->{
                (p1 as Contact).copy(isRecent = true)
            }
            23->{
                (p1 as LinearLayout.LayoutParams).matchParent()
                Unit
            }
            24 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    // Cases 24, 25 and 26 apply the same wrapContent() setup.
                    wrapContent() }
                Unit
            }
            25 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    wrapContent() }
                Unit
            }
            26 -> {
                with((p1 as LinearLayout.LayoutParams)) {
                    wrapContent() }
                Unit
            }
            27->{
                (p1 as Contact).phoneNumber
            }
            // This is the last explicit case. Any caseId outside 0–28, negatives included, falls
            // to the else branch, which returns the phone number just as cases 14 and 27 do.
            28 -> {
                (p1 as LinearLayout.LayoutParams).asRow()
                Unit
            }
            else -> (p1 as Contact).phoneNumber
        }
    }
}
