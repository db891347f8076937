/*
 * Serializable holder for accounts and an optional registered account, empty by default.
 */
package com.cydalia.mep.p2p.model.json

import java.io.Serializable

data class AccountList(
    val accounts: List<Account> = emptyList(),
    val registeredAccount: Account? = null) : Serializable
