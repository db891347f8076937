/*
 * Stateless class exposing one shared INSTANCE and nothing else.
 */
package com.cydalia.mep.p2p.feature.recipient.views;

public final class NoRecipient {
    public static final NoRecipient INSTANCE = new NoRecipient();
}
