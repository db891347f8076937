package com.cydalia.mep.p2p.model.event;

/**
 * Abstract, memberless base type that groups event subclasses and adds no state.
 */
public abstract class P2pEvent {
}
