/*
 * Holds no state; its one shared instance is created at class load.
 */
package com.cydalia.mep.p2p.feature.main.views;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
