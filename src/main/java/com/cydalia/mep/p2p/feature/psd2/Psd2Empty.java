/*
 * Data-free Psd2Result variant; every user shares the one INSTANCE.
 */
package com.cydalia.mep.p2p.feature.psd2;

public final class Psd2Empty extends Psd2Result {
    public static final Psd2Empty INSTANCE = new Psd2Empty();
}
