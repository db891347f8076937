/*
 * Exposes a shared NasaBase instance with no state of its own.
 */
package com.cydalia.mep.npay.nasa;

public final class NasaFallback extends NasaBase {
    public static final NasaFallback INSTANCE = new NasaFallback();
}
