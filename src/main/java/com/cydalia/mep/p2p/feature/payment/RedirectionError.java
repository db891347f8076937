/*
 * Checked exception that passes its message to Exception, so getMessage returns it.
 */
package com.cydalia.mep.p2p.feature.payment;

public final class RedirectionError extends Exception {

    public RedirectionError(String message) {
        super(message);
    }
}
