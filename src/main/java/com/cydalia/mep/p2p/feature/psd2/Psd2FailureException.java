/*
 * Another bare Throwable subclass; only its type distinguishes it from others.
 */
package com.cydalia.mep.p2p.feature.psd2;

public final class Psd2FailureException extends Throwable {
}
