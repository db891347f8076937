/*
 * Binds one captured object to a single-argument action chosen by type, so one class can serve as
 * several Function1 callbacks: page navigation, bottom-navigation menu sync, slider reset on
 * enabled change and weighted tab layout params. Each call casts the stored target and the
 * argument to the types its case expects and returns Unit.INSTANCE.
 */
package com.cydalia.mep.ui.components;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
                PageNavigationKt.goToPage((TypedPageAdapter)this.target, (Enum)unboxed);
                return Unit.INSTANCE;
            case 1:
                BottomNavigationViewKt.syncMenuSelection((BottomNavigationView)this.target, (MenuItem)unboxed);
                return Unit.INSTANCE;
            case 2:
                SliderButtonKt.resetOnEnabledChange((CustomSeekBar)this.target, ((Boolean)unboxed).booleanValue());
                return Unit.INSTANCE;
            // Every type other than 0, 1 and 2, including negatives, treats the target as a
            // Context and the argument as LinearLayout params.
            default:
                TabbedPageNavigationKt.applyWeightedTabParams((Context)this.target, (LinearLayout.LayoutParams)unboxed);
                return Unit.INSTANCE;
        }
    }
}
