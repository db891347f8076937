/*
 * Wraps one FabViewModel in a Function1 whose action depends on type: 0 treats the argument as a
 * Boolean for the animation flag, and any other value treats it as a Pair for the open-state
 * callback.
 */
package com.cydalia.mep.ui.components.fab_menu;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FabActionFunction implements Function1<Object, Object> {

    public final int type;

    public final FabViewModel viewModel;

    public FabActionFunction(FabViewModel fabViewModel, int type) {
        this.type = type;
        this.viewModel = fabViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object bool) {
        switch (this.type) {
            case 0:
                // booleanValue() throws NullPointerException on a null argument, so this case
                // needs a non-null Boolean.
                FabControlsKt.setAnimationEnabled(this.viewModel, ((Boolean)bool).booleanValue());
                return Unit.INSTANCE;
            default:
                FabViewModel.onOpenStateChanged(this.viewModel, (Pair)bool);
                return Unit.INSTANCE;
        }
    }
}
