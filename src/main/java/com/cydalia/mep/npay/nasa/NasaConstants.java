/*
 * Exposes a shared static instance, which NasaConfig stores.
 */
package com.cydalia.mep.npay.nasa;

public final class NasaConstants {
    public static final NasaConstants INSTANCE = new NasaConstants();
}
