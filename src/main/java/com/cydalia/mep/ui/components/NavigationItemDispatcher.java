package com.cydalia.mep.ui.components;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.e;

import kotlin.jvm.functions.Function1;

/**
 * Type picks one of four helpers and fixes the class that target must have; a wrong target or
 * argument throws ClassCastException inside invoke.
 */
public final class NavigationItemDispatcher implements Function1<Object, Object> {

    public final int type;

    public final Object target;

    public NavigationItemDispatcher(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object unboxed) {
        switch (this.type) {
            case 0:
                return PageNavigationKt.goToPage((TypedPageAdapter)this.target, (Enum)unboxed);
            case 1:
                return BottomNavigationViewKt.syncMenuSelection((e)this.target, (MenuItem)unboxed);
            case 2:
                // A null argument throws NullPointerException when unboxed.
                return SliderButtonKt.resetOnEnabledChange((CustomSeekBar)this.target, ((Boolean)unboxed).booleanValue());
            default:
                return TabbedPageNavigationKt.applyWeightedTabParams((Context)this.target, (LinearLayout.LayoutParams)unboxed);
        }
    }
}
