/*
 * Marks a payment timeout; it extends Throwable directly, outside Exception.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentTimeoutException extends Throwable {}
