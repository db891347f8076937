/*
 * Memberless throwable extending Throwable directly, so catch (Exception) misses it.
 */
package com.cydalia.mep.npay.nasa;

public final class NasaException extends Throwable {
}
