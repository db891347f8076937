/*
 * Abstract, memberless base type for feedback events, with no fields or methods.
 */
package com.cydalia.mep.p2p.model.event;

public abstract class FeedbackEvent {
}
