/*
 * Unchecked IllegalStateException that always carries one fixed message about authorized requests.
 */
package com.cydalia.mep.p2p.network;

public class NotLoggedInException extends IllegalStateException {
    public NotLoggedInException() {
        super("Cannot do authorized requests while not logged in");
    }
}
