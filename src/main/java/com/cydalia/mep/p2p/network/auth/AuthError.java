/*
 * Checked Throwable with only a message; catch (Exception) blocks never catch it.
 */
package com.cydalia.mep.p2p.network.auth;

public final class AuthError extends Throwable
{
    public AuthError(final String s) {
        super(s);
    }
}
