/*
 * Memberless marker interface extending Serializable, so every implementer must be serializable.
 */
package com.cydalia.mep.p2p.network;

import java.io.Serializable;

public interface NetworkMarker extends Serializable {
}
