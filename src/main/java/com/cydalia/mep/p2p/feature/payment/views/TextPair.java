package com.cydalia.mep.p2p.feature.payment.views;

/**
 * A simple tuple to hold two pieces of text.
 */
public final class TextPair {
    public final String first;
    public final String second;

    /**
     * first stores the left argument and second the right.
     */
    public TextPair(String left, String right) {
        this.first = left;
        this.second = right;
    }
}
