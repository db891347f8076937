package com.cydalia.mep.p2p.feature.main;

import android.content.Context;

/**
 * Each subclass supplies the colours, icon, label and weight of one style.
 */
public abstract class ThemeStyle {
    /** The colour of the text, as a colour resource. */
    public int getColor() {
        return getPriority();
    }

    public abstract int getIconRes();

    public int getTextColor() {
        return getPriority();
    }

    public abstract String getLabel(Context context);

    public int getBackgroundColor() {
        return getIconRes();
    }

    public abstract float getWeight();

    /** The font of the label, as a font resource. */
    public abstract int getTitleRes();

    /** The colour of the label's text, as a colour resource. */
    public abstract int getPriority();

    public abstract int getMaxLabelLines();
}
