/*
 * Holds one P2pComponent, built by the static initializer when the class first initializes.
 */
package com.cydalia.mep.p2p.dagger;

public abstract class ComponentHolder {

    public static final P2pComponent component;

    static {
        com.bumptech.glide.manager.l module = new com.bumptech.glide.manager.l(18);
        component = new P2pComponent(module);
    }
}
