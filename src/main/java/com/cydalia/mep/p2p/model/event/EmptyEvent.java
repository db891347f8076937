/*
 * A memberless event class, so an instance carries no data beyond its type.
 */
package com.cydalia.mep.p2p.model.event;

public final class EmptyEvent {
}
