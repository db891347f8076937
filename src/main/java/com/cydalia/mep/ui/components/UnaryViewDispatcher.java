/*
 * Lets one class stand in for many one-argument lambdas: the int chosen at construction picks a
 * case, and the argument is cast to that case's type and handed to a helper. Most cases run the
 * helper for its side effect and return Unit.INSTANCE; cases 22, 24 and 26 return whatever the
 * item-list helper gives back, and the default filters a coroutine context element. The expected
 * argument type differs per case, so a dispatcher must be built with the type that matches the
 * value it will receive.
 */
package com.cydalia.mep.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.list.ItemListViewKt;
import com.cydalia.mep.ui.components.list.Renderer;
import com.cydalia.mep.ui.components.view_model.ActionBasedStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ThreadContextElement;

/* Dispatches to one of several single-argument view helpers, selected by type. */
public final class UnaryViewDispatcher implements Function1<Object, Object> {

    /**
     * Never changes after construction and selects the single case this instance runs on every
     * invoke.
     */
    public final int type;

    public UnaryViewDispatcher(int type) {
        this.type = type;
    }

    /**
     * A mismatched argument fails at the cast with ClassCastException, while a null argument
     * passes any cast and reaches the helper as null.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object unboxed) {
        switch (this.type) {
            case 0:
                ImageViewKt.emptyAction((ImageView) unboxed);
                return Unit.INSTANCE;
            case 1:
                LayoutsKt.coordinatorLayoutInit((DeclarativeCoordinatorLayout) unboxed);
                return Unit.INSTANCE;
            case 2:
                LayoutsKt.nestedScrollViewInit((DeclarativeNestedScrollView) unboxed);
                return Unit.INSTANCE;
            // Cases 3 and 5 both accept a DeclarativeLinearLayout but call different helpers, so
            // the two type values are not interchangeable.
            case 3:
                LayoutsKt.linearLayoutInit((DeclarativeLinearLayout) unboxed);
                return Unit.INSTANCE;
            case 4:
                LayoutsKt.cardViewInit((DeclarativeCardView) unboxed);
                return Unit.INSTANCE;
            case 5:
                LayoutsKt.linearLayoutAltInit((DeclarativeLinearLayout) unboxed);
                return Unit.INSTANCE;
            case 6:
                LayoutsKt.frameLayoutInit((DeclarativeFrameLayout) unboxed);
                return Unit.INSTANCE;
            case 7:
                LayoutsKt.relativeLayoutInit((DeclarativeRelativeLayout) unboxed);
                return Unit.INSTANCE;
            case 8:
                LayoutsKt.drawerLayoutInit((DeclarativeDrawerLayout) unboxed);
                return Unit.INSTANCE;
            case 9:
                NavigationViewKt.navigationViewInit((NavigationView)unboxed);
                return Unit.INSTANCE;
            // Cases 10 to 13 accept any View and choose between four Page helpers by type alone.
            case 10:
                Page.noopEnter((View) unboxed);
                return Unit.INSTANCE;
            case 11:
                Page.noopEnterAlt((View) unboxed);
                return Unit.INSTANCE;
            case 12:
                Page.noopLeave((View) unboxed);
                return Unit.INSTANCE;
            case 13:
                Page.noopLeaveAlt((View) unboxed);
                return Unit.INSTANCE;
            case 14:
                ProgressBarKt.horizontalProgressBarInit((ProgressBar) unboxed);
                return Unit.INSTANCE;
            case 15:
                ProgressBarKt.progressBarInit((ProgressBar) unboxed);
                return Unit.INSTANCE;
            case 16:
                ScrollViewKt.unitForScrollView((DeclarativeScrollViewLayout) unboxed);
                return Unit.INSTANCE;
            case 17:
                SpaceKt.unitForSpaceView((View) unboxed);
                return Unit.INSTANCE;
            case 18:
                SpinnerKt.unitForSpinnerView((TextView) unboxed);
                return Unit.INSTANCE;
            case 19:
                TabbedPageNavigationKt.applyRowParams((LinearLayout.LayoutParams) unboxed);
                return Unit.INSTANCE;
            case 20:
                WithLayoutParams.ignoreLayoutParams((ViewGroup.LayoutParams) unboxed);
                return Unit.INSTANCE;
            // Cases 21 and 28 take a Throwable, pass it to their helper and return Unit, which
            // lets these dispatchers be used where an error callback is expected.
            case 21:
                ObservableData.handleObservableError((Throwable) unboxed);
                return Unit.INSTANCE;
            // Cases 22, 24 and 26 pass the argument uncast and return the helper's result
            // directly, so callers get that value instead of Unit; cases 23, 25 and 27 take a
            // Renderer and return Unit.
            case 22:
                return ItemListViewKt.verticalItemClass(unboxed);
            case 23:
                ItemListViewKt.ignoreVerticalRenderer((Renderer) unboxed);
                return Unit.INSTANCE;
            case 24:
                return ItemListViewKt.horizontalItemClass(unboxed);
            case 25:
                ItemListViewKt.ignoreHorizontalRenderer((Renderer) unboxed);
                return Unit.INSTANCE;
            case 26:
                return ItemListViewKt.baseItemClass(unboxed);
            case 27:
                ItemListViewKt.ignoreBaseRenderer((Renderer) unboxed);
                return Unit.INSTANCE;
            case 28:
                ActionBasedStore.handleStoreError((Throwable) unboxed);
                return Unit.INSTANCE;
            // Every type outside 0 to 28, including negatives, lands here. The argument must be a
            // coroutine context element. It is returned when it is also a thread context element;
            // otherwise the result is null.
            default:
                // For example, a ThreadContextElement argument comes back unchanged and a Job
                // element gives null; a null argument also gives null, since instanceof is false
                // for null.
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) unboxed;
                return element instanceof ThreadContextElement ? element : null;
        }
    }
}
