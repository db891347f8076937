package com.cydalia.mep.p2p.feature.main;

public final class EmptyState extends UiState {
    /**
     * Three distinct instances with no fields. Compare them by identity to tell them apart.
     */
    public static final EmptyState first = new EmptyState();
    public static final EmptyState second = new EmptyState();
    public static final EmptyState third = new EmptyState();
}
