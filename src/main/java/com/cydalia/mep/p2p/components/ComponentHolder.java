/*
 * Final class that declares no fields or methods.
 */
package com.cydalia.mep.p2p.components;

public final class ComponentHolder {
}
