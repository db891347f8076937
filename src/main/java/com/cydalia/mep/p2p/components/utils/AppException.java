/*
 * A checked Throwable type with no state or behaviour of its own.
 */
package com.cydalia.mep.p2p.components.utils;

public final class AppException extends Throwable {
}
