/*
 * An action holding a Transaction, for which PaymentEventHandler opens the payment.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.model.json.Transaction

class TransactionResult(val value: Transaction) : PaymentAction()
