/*
 * Holds three color ints that are parsed from fixed hex strings by the platform Color parser,
 * once, when the class first loads.
 */
package com.cydalia.mep.p2p.feature.communication;

import android.graphics.Color;

public abstract class ColorPalette {
    public final static int errorColor = Color.parseColor("#E35656");
    public final static int successColor = Color.parseColor("#32947F");
    public final static int blackColor = Color.parseColor("#000000");
}
