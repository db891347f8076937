/*
 * Empty interface with no methods, usable only as a marker type.
 */
package com.cydalia.mep.app.common.network;

public interface NetworkMarker {
}
