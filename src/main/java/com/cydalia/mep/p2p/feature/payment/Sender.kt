/*
 * Serializable value holding a proxy string, an optional title, an optional account list and an
 * optional single account.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Account
import java.io.Serializable

data class Sender(val proxy: String,
                  val title: PaymentTitle?,
                  val accounts: List<Account>?,
                  val account: Account?) : Serializable
