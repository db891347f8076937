/*
 * Pairs an account with a selected flag, with value equality over both fields.
 */
package com.cydalia.mep.p2p.feature.payment.views

import com.cydalia.mep.p2p.model.json.Account

class AccountSelection(
        val account: Account,
        val selected: Boolean
) {
    /**
     * Combines the same two fields equals compares, so equal selections hash alike.
     */
    override fun hashCode(): Int {
        return account.hashCode() * 31 + selected.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountSelection) return false
        if (account != other.account) return false
        return selected == other.selected
    }

    override fun toString(): String {
        return "AccountWithSelectionFlag(account=$account, isSelected=$selected)"
    }
}
