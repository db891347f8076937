/*
 * Checked Throwable with no members of its own; only its type carries meaning.
 */
package com.cydalia.mep.p2p.feature.login;

public final class SessionExpiredException extends Throwable {

}
