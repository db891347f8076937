/*
 * Marks an aborted payment; it extends Throwable directly, so catch (Exception) misses it.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class PaymentAbortException extends Throwable {}
