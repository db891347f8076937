/*
 * Exposes a shared NasaState instance that carries no fields.
 */
package com.cydalia.mep.npay.nasa;

public final class NasaIdle extends NasaState {
    public static final NasaIdle INSTANCE = new NasaIdle();
}
