package androidx.constraintlayout.core

import com.cydalia.mep.p2p.model.json.Account

/**
 * The app's own merged comparator. Case 9 orders bank accounts: the one registered to the service
 * first, then by name and number.
 */
class e(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        9 -> compareValuesBy(first as Account, second as Account, { !it.registeredToSiirto }, { it.accountName }, { it.iban })
        else -> throw IllegalArgumentException("No ordering $kind")
    }
}
