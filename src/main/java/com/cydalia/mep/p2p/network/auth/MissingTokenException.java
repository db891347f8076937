/*
 * Checked exception with no message; callers must catch or declare it.
 */
package com.cydalia.mep.p2p.network.auth;

public final class MissingTokenException extends Exception { }
