package com.cydalia.mep.p2p.feature.main;

import android.content.Context;

/**
 * Each subclass supplies the colours, icon, label and weight of one style.
 */
public abstract class ThemeStyle {
    public abstract int getColor();

    public abstract int getIconRes();

    public abstract int getTextColor();

    public abstract String getLabel(Context context);

    public abstract int getBackgroundColor();

    public abstract float getWeight();
}
