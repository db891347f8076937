/*
 * Empty abstract Serializable base type; Psd2Empty is one subclass.
 */
package com.cydalia.mep.p2p.feature.psd2;

import java.io.Serializable;

public abstract class Psd2Result implements Serializable {
}
