/*
 * Captures a target and a position for one FAB menu item and forwards them, with the call's
 * argument, to a title-styling or animation-progress helper chosen by type.
 */
package com.cydalia.mep.ui.components.fab_menu;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FabItemFunction implements Function1<Object, Object> {

    public final int type;

    public final Object target;

    public final int position;

    /**
     * The first parameter is stored as position although it is named formula, so arguments go in
     * position, type, target order.
     */
    public FabItemFunction(int formula, int type, Object obj) {
        this.type = type;
        this.target = obj;
        this.position = formula;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object unboxed) {
        switch (this.type) {
            case 0:
                FabControlsKt.styleTitleView((MenuItem)this.target, this.position, (TextView)unboxed);
                return Unit.INSTANCE;
            default:
                FabViewModel.onAnimationProgress((FabViewModel)this.target, this.position, ((Integer)unboxed).intValue());
                return Unit.INSTANCE;
        }
    }
}
