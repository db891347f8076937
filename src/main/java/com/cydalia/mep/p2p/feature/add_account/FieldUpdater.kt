/*
 * Acts as one callback type whose behaviour is picked by an integer mode fixed at construction:
 * modes 0 to 3 rewrite one enrolment field held in an observable, and any other mode passes a
 * payment response to PaymentConfirmer. The target is stored untyped and cast on every call, so
 * the constructor and mode must agree, or invoke fails with a ClassCastException.
 */
package com.cydalia.mep.p2p.feature.add_account

import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.enroll.Phone
import com.cydalia.mep.p2p.feature.payment.PaymentConfirmer
import com.cydalia.mep.p2p.feature.payment.PaymentDependencies3
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.PaymentResponse
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable

class FieldUpdater : (Any) -> Any? {

    private val target: Any
    private val mode: Int

    // Applies a payment response to the given payment info
    constructor(dependencies: PaymentDependencies3, info: PaymentInfo) {
        mode = 4
        target = info
    }

    /**
     * Any mode outside 0 to 3 given here takes the payment branch and casts this observable to
     * PaymentInfo.
     */
    constructor(data: IObservableData<*>, mode: Int) {
        this.mode = mode
        target = data
    }

    /**
     * Field modes return Unit; the payment branch returns whatever applyResponse returns.
     */
    override fun invoke(item: Any): Any? =
        when (mode) {
            0 -> {
                val data = target as IObservableData<Iban>
                data.set(data.get().copy(item as String))
                Unit
            }

            1 -> {
                val data = target as IObservableData<Iban>
                // An empty Optional, or an account without an IBAN, leaves the Iban holding an
                // empty string.
                data.set(data.get().copy((item as Optional<Account>).toNullable()?.iban.orEmpty()))
                Unit
            }

            2 -> {
                val data = target as IObservableData<Phone>
                data.set(data.get().copy(item as String))
                Unit
            }

            3 -> {
                val data = target as IObservableData<EnrollCode>
                data.set(data.get().copy(item as String))
                Unit
            }

            else -> PaymentConfirmer.applyResponse(
                target as PaymentInfo,
                (item as Optional<PaymentResponse>).toNullable()
            )
        }
}

// The names the enrolment views give this class.
typealias AddAccountBinding = FieldUpdater
typealias AddAccountLambda = FieldUpdater
