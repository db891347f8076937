/*
 * Builds a lookup table once, at class load, with one slot per CommunicationStatus value. Slot 0
 * holds 1 and every other slot holds 0.
 */
package com.cydalia.mep.p2p.feature.communication;

public abstract class SentStateSwitchMap {
    public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$communication$MessageDirection;

    static {
        int[] directionMap = new int[CommunicationStatus.values().length];
        try {
            directionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cydalia$mep$p2p$feature$communication$MessageDirection = directionMap;
    }
}
