/*
 * Throwable subclass adding no fields, constructors or behaviour of its own.
 */
package com.cydalia.mep.p2p.feature.psd2;

public final class Psd2Exception extends Throwable {
}
