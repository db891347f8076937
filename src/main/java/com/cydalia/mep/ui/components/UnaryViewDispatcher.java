package com.cydalia.mep.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.navigation.p;
import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.list.ItemListViewKt;
import com.cydalia.mep.ui.components.list.Renderer;
import com.cydalia.mep.ui.components.view_model.ActionBasedStore;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.r;

/* Dispatches to one of several single-argument view helpers, selected by type. */
public final class UnaryViewDispatcher implements Function1<Object, Object> {

    /**
     * Fixed at construction, so one instance always runs the same helper.
     */
    public final int type;

    public UnaryViewDispatcher(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object unboxed) {
        // Each branch casts the argument to the type its helper expects; any other argument throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ImageViewKt.emptyAction((ImageView) unboxed);
            case 1:
                return LayoutsKt.coordinatorLayoutInit((DeclarativeCoordinatorLayout) unboxed);
            case 2:
                return LayoutsKt.nestedScrollViewInit((DeclarativeNestedScrollView) unboxed);
            case 3:
                return LayoutsKt.linearLayoutInit((DeclarativeLinearLayout) unboxed);
            case 4:
                return LayoutsKt.cardViewInit((DeclarativeCardView) unboxed);
            case 5:
                return LayoutsKt.linearLayoutAltInit((DeclarativeLinearLayout) unboxed);
            case 6:
                return LayoutsKt.frameLayoutInit((DeclarativeFrameLayout) unboxed);
            case 7:
                return LayoutsKt.relativeLayoutInit((DeclarativeRelativeLayout) unboxed);
            case 8:
                return LayoutsKt.drawerLayoutInit((DeclarativeDrawerLayout) unboxed);
            case 9:
                return NavigationViewKt.navigationViewInit((p)unboxed);
            case 10:
                return Page.noopEnter((View) unboxed);
            case 11:
                return Page.noopEnterAlt((View) unboxed);
            case 12:
                return Page.noopLeave((View) unboxed);
            case 13:
                return Page.noopLeaveAlt((View) unboxed);
            case 14:
                return ProgressBarKt.horizontalProgressBarInit((ProgressBar) unboxed);
            case 15:
                return ProgressBarKt.progressBarInit((ProgressBar) unboxed);
            case 16:
                return ScrollViewKt.unitForScrollView((DeclarativeScrollViewLayout) unboxed);
            case 17:
                return SpaceKt.unitForSpaceView((View) unboxed);
            case 18:
                return SpinnerKt.unitForSpinnerView((TextView) unboxed);
            case 19:
                return TabbedPageNavigationKt.applyRowParams((LinearLayout.LayoutParams) unboxed);
            case 20:
                return WithLayoutParams.DefaultImpls.ignoreLayoutParams((ViewGroup.LayoutParams) unboxed);
            case 21:
                return ObservableData.handleObservableError((Throwable) unboxed);
            case 22:
                // This branch and cases 24 and 26 do no cast, so any object, including null,
                // reaches the helper as is.
                return ItemListViewKt.verticalItemClass(unboxed);
            case 23:
                return ItemListViewKt.ignoreVerticalRenderer((Renderer) unboxed);
            case 24:
                return ItemListViewKt.horizontalItemClass(unboxed);
            case 25:
                return ItemListViewKt.ignoreHorizontalRenderer((Renderer) unboxed);
            case 26:
                return ItemListViewKt.baseItemClass(unboxed);
            case 27:
                return ItemListViewKt.ignoreBaseRenderer((Renderer) unboxed);
            case 28:
                return ActionBasedStore.handleStoreError((Throwable) unboxed);
            // Every type outside 0 to 28, including negatives, lands here. The argument must be a
            // kotlin.coroutines.g. It is returned when it is also an r; otherwise the result is
            // null.
            default:
                kotlin.coroutines.g element = (kotlin.coroutines.g) unboxed;
                return element instanceof r ? element : null;
        }
    }
}
