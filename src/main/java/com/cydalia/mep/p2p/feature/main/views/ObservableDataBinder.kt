/*
 * Serves as a change listener that converts each incoming value into a derived value and writes it
 * into one target ObservableData, with binderType choosing the conversion. Each instance expects
 * values of one type, so a value of another type makes the cast throw. Every branch passes true as
 * the second argument of set. Null text fields become an empty string, and missing account lists
 * become an empty list.
 */
package com.cydalia.mep.p2p.feature.main.views

import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsContent
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsState
import com.cydalia.mep.p2p.feature.mydetails.SelectAccountData
import com.cydalia.mep.p2p.feature.mydetails.SelectedItem
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.binding.toOptional
import java.math.BigDecimal
import java.util.Locale

class ObservableDataBinder(target: ObservableData<*>, private val binderType: Int): (Any?) -> Unit {
    /**
     * The cast is unchecked, so the type each branch sets must match what the target's readers
     * expect.
     */
    @Suppress("UNCHECKED_CAST")
    private val target = target as ObservableData<Any?>

    override fun invoke(p1: Any?) {
        // Types 0–2 take a MainState, 3–6 a NewsItem, 7–11 a UserProfile, 12–13 a BigDecimal,
        // 14–19 a SelectAccountData, 20–22 a MyDetailsState, 23 a Boolean, 24 a Pair, 25–26 a
        // SelectedItem, 27–28 a List, and any other type a MyDetailsContent.
        when(binderType) {
            0 -> target.set(MainScreenMapper.contentStateOf(p1 as MainState), true)
            1 -> target.set((p1 as MainState).buildChatList(), true)
            2 -> target.set((p1 as MainState).selectedChats.isNotEmpty(), true)
            3 -> target.set((p1 as NewsItem).link ?: "", true)
            4 -> target.set((p1 as NewsItem).mediaUrl.toString(), true)
            5 -> target.set((p1 as NewsItem).title ?: "", true)
            6 -> target.set((p1 as NewsItem).content ?: "", true)
            7 -> target.set((p1 as UserProfile).contact.name , true)
            8 -> target.set((p1 as UserProfile).contact.phoneNumber , true)
            9 -> target.set((p1 as UserProfile).account?.displayNumber ?: "", true)
            10 -> target.set(!(p1 as UserProfile).isPSD2(), true)
            11 -> target.set((p1 as UserProfile).contact.phoneNumber, true)
            // True only for strictly positive amounts: 0.00 and -1 give false, and 0.01 gives
            // true. compareTo ignores scale, so 0.00 counts as zero.
            12 -> target.set((p1 as BigDecimal).compareTo(BigDecimal.ZERO) > 0, true)
            13 -> target.set(p1 as BigDecimal, true)
            14 -> target.set((p1 as SelectAccountData).accounts ?: emptyList<Any?>(), true)
            15 -> target.set((p1 as SelectAccountData).selectedAccount.toOptional(), true)
            16 -> target.set((p1 as SelectAccountData).accounts ?: emptyList<Any?>(), true)
            // With no selected account, or one whose iban is null, the holder gets an Iban built
            // from an empty string.
            17 -> target.set(EnrollDataHolder(Iban(((p1 as SelectAccountData).selectedAccount as Account?)?.iban ?: "")), true)
            18 -> target.set((p1 as SelectAccountData).errorDescription ?: "", true)
            19 -> target.set((p1 as SelectAccountData).status(), true)
            20 -> target.set((p1 as MyDetailsState).errorDescription ?: "", true)
            // With no content, a default MyDetailsContent made from a new UserProfile and
            // Locale.ENGLISH is set instead of null.
            21 -> target.set((p1 as MyDetailsState).content ?: MyDetailsContent(
                UserProfile(), Locale.ENGLISH), true)
            22 -> target.set((p1 as MyDetailsState).status(), true)
            23 -> target.set(!(p1 as Boolean), true)
            24 -> {
                val pair = p1 as Pair<*, *>
                // Marks each item of the first element as selected when it equals the unwrapped
                // Optional in the second. For items [a, b] and an Optional of b, the result is [a
                // unselected, b selected]. An empty Optional selects nothing unless an item is
                // null.
                target.set((pair.first as Iterable<*>).map { SelectedItem(it, it == (pair.second as Optional<*>).toNullable()) }, true)
            }
            25 -> target.set((p1 as SelectedItem).item, true)
            26 -> target.set((p1 as SelectedItem).isSelected, true)
            // Types 27 and 28 are opposites: for an empty list, 27 gives false and 28 gives true.
            27 -> target.set(!(p1 as List<*>).isEmpty(), true)
            28 -> target.set((p1 as List<*>).isEmpty(), true)
            else -> target.set((p1 as MyDetailsContent).profile.contact.phoneNumber, true)
        }
    }
}
