/*
 * A UiState carrying one string, fixed when the object is built.
 */
package com.cydalia.mep.p2p.feature.main;

public final class TextState extends UiState {
    public final String text;

    public TextState(String str) {
        this.text = str;
    }
}
