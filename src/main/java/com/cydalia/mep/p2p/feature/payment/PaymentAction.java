/*
 * Empty base type for payment actions; the variants are its subclasses.
 */
package com.cydalia.mep.p2p.feature.payment;

public abstract class PaymentAction {

}
