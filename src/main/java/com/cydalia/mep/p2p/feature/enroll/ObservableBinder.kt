/*
 * Pushes one field of a state into a bound ObservableData each time invoke receives a new state.
 * The kind set at construction picks the expected state type, such as EnrollmentData, UserProfile,
 * AuthInfo, TermsInfo, Chat or ThemeStyle, and the value taken from it. Any kind outside 0 to 28
 * reads MainState.loading. A state of another type throws ClassCastException. Every branch writes
 * through data.set with true as its second argument.
 */
package com.cydalia.mep.p2p.feature.enroll

import android.graphics.Color
import com.cydalia.mep.p2p.feature.login.AuthInfo
import com.cydalia.mep.p2p.feature.login.TermsInfo
import com.cydalia.mep.p2p.feature.login.NeedsTermsAndConditions
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.ThemeStyle
import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.binding.ObservableData

// Maps a state to the value of one bound field, selected by kind
class ObservableBinder(target: ObservableData<*>, private val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val data = target as ObservableData<Any?>

    override fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                val enrollmentData = state as EnrollmentData
                // True only while the status is ENTER_ACCOUNT and PSD2 accounts have not been
                // retrieved. For example, ENTER_ACCOUNT with psd2AccountsRetrieved true gives
                // false.
                data.set(enrollmentData.getStatus() == EnrollmentStatus.ENTER_ACCOUNT && !enrollmentData.psd2AccountsRetrieved, true)
            }
            1 -> data.set((state as EnrollmentData).smsCodeUsed, true)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val accounts = state as List<Account>
                // Accounts with a null IBAN are keyed by an empty string. When two accounts share
                // a key, associateBy keeps the later one.
                data.set(accounts.associateBy { it.iban ?: "" }, true)
            }
            3 -> data.set((state as UserProfile).contact.name, true)
            4 -> data.set((state as UserProfile).contact.phoneNumber, true)
            5 -> data.set((state as UserProfile).account?.displayNumber ?: "", true)
            6 -> data.set((state as UserProfile).account?.accountName?.let(BalanceTextFactory::formatAccountName) ?: "", true)
            // True once the holder's source is anything but EnrollmentObserver.instance, which is
            // the source AccountListUpdater kind 0 writes.
            7 -> data.set((state as EnrollDataHolder).source != EnrollmentObserver.instance, true)
            8 -> data.set((state as EnrollDataHolder).source != EnrollmentObserver.instance, true)
            9 -> data.set((state as EnrollDataHolder).value as EnrollmentCheck, true)
            10 -> {
                val pair = state as Pair<*, *>
                val holder = pair.second as EnrollDataHolder
                // All three must hold: the source is neither EnrollmentObserver.instance nor
                // EnrollmentLogger.instance, and the check in pair.first reports isEnabled.
                data.set(
                    holder.source != EnrollmentObserver.instance &&
                        holder.source != EnrollmentLogger.instance &&
                        (pair.first as EnrollmentCheck).isEnabled(),
                    true
                )
            }
            11 -> {
                val terms = (state as AuthInfo).authResult
                // Kinds 11 and 12 give an empty string unless the auth result is
                // NeedsTermsAndConditions.
                data.set(if (terms is NeedsTermsAndConditions) terms.policy else "", true)
            }
            12 -> {
                val terms = (state as AuthInfo).authResult
                data.set(if (terms is NeedsTermsAndConditions) terms.terms else "", true)
            }
            13 -> data.set((state as AuthInfo).errorDescription ?: "", true)
            14 -> data.set((state as AuthInfo).status, true)
            15 -> data.set((state as AuthInfo).status, true)
            16 -> data.set((state as TermsInfo).policy, true)
            17 -> data.set((state as TermsInfo).terms, true)
            18 -> data.set((state as TermsInfo).errorDescription ?: "", true)
            19 -> data.set((state as TermsInfo).currentState(), true)
            20 -> data.set(
                if (MainScreenMapper.isPendingDebitTransaction((state as Chat).latestTransaction)) Color.BLACK else Color.WHITE,
                true
            )
            // A selected chat gets the #44FFFFFF colour. Others get 0, which as an Android colour
            // int is fully transparent.
            21 -> data.set(if ((state as Chat).isSelected) Color.parseColor("#44FFFFFF") else 0, true)
            22 -> data.set(MainScreenMapper.createRowModel((state as Chat).latestTransaction), true)
            23 -> data.set((state as ThemeStyle).getColor(), true)
            24 -> data.set((state as ThemeStyle).getWeight(), true)
            25 -> data.set((state as ThemeStyle).getTitleRes(), true)
            26 -> data.set(MainScreenMapper.isPendingDebitTransaction((state as Chat).latestTransaction), true)
            27 -> {
                val chat = state as Chat
                // The unseen marker stays hidden while the latest transaction is a pending debit,
                // even when hasUnseenTransactions is true.
                data.set(chat.hasUnseenTransactions && !MainScreenMapper.isPendingDebitTransaction(chat.latestTransaction), true)
            }
            28 -> data.set((state as Chat).contact.name, true)
            else -> data.set((state as MainState).loading, true)
        }
    }
}
