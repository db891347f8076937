/*
 * Empty interface declaring no methods, usable only as a marker type.
 */
package com.cydalia.mep.p2p.components;

public interface ComponentMarker {
}
