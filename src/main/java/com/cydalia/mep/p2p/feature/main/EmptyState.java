package com.cydalia.mep.p2p.feature.main;

public final class EmptyState extends UiState {
    /**
     * Three distinct instances with no fields. Compare them by identity to tell them apart.
     */
    public static final EmptyState first = new EmptyState();
    public static final EmptyState second = new EmptyState();
    public static final EmptyState third = new EmptyState();

    /** Clears the selection of chats. */
    public static final EmptyState CLEAR_SELECTION = first;
    /** The chats failed to load. */
    public static final EmptyState FAILED = second;
    /** The chats are being loaded. */
    public static final EmptyState LOADING = third;
}
