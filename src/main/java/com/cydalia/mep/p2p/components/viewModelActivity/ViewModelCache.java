package com.cydalia.mep.p2p.components.viewModelActivity;

import java.util.LinkedHashMap;

public abstract class ViewModelCache {
    /**
     * Static, so it is shared process-wide. LinkedHashMap keeps entries in insertion order.
     */
    public static final LinkedHashMap cache = new LinkedHashMap<>();
}
