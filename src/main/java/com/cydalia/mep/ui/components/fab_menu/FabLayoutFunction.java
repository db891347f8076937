/*
 * Captures everything needed to build the FAB menu and supplies the remaining piece, the
 * coordinator layout, when invoked. Its single invoke passes the seven stored values plus the cast
 * argument to FabControlsKt.buildMenu and returns that result unchanged.
 */
package com.cydalia.mep.ui.components.fab_menu;

import android.content.Context;

import com.cydalia.mep.ui.components.DeclarativeCoordinatorLayout;
import com.cydalia.mep.ui.components.binding.IObservableData;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FabLayoutFunction implements Function1<Object, Object> {

    public final IObservableData observable;

    public final int fabIcon;

    public final Context context;

    public final List items;

    public final int fabBackground;

    public final int itemBackground;

    public final int itemText;

    /**
     * The constructor order differs from buildMenu's order, with context first here and the
     * observable last, so both calls must be matched by parameter meaning, not by position.
     */
    public FabLayoutFunction(Context context, int fabIcon, int fabBackground, int itemBackground, int itemText, List list, IObservableData observable) {
        this.observable = observable;
        this.fabIcon = fabIcon;
        this.context = context;
        this.items = list;
        this.fabBackground = fabBackground;
        this.itemBackground = itemBackground;
        this.itemText = itemText;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object unboxed) {
        return FabControlsKt.buildMenu(this.observable, this.fabIcon, this.context, this.items, this.fabBackground, this.itemBackground, this.itemText, (DeclarativeCoordinatorLayout)unboxed);
    }
}
