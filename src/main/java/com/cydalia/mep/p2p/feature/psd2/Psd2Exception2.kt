/*
 * Extends Throwable directly with only a message, so handlers that catch only Exception will not
 * catch it.
 */
package com.cydalia.mep.p2p.feature.psd2

class Psd2Exception2(message: String): Throwable(message)
