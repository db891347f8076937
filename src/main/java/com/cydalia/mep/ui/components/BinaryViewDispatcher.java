/*
 * Turns a numeric selector into one fixed two-argument action, so a single class can stand in for
 * many different Function2 lambdas. The selector is stored at construction and read on every
 * invoke. Cases 0 to 22 cast both arguments to view-related types, call a helper for its side
 * effect and return Unit.INSTANCE. Cases 23 to 28 and the default instead return a computed value,
 * taking an accumulator first and a coroutine context element second, the argument order
 * CoroutineContext.fold passes to its operation.
 */
package com.cydalia.mep.ui.components;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cydalia.mep.ui.components.pin_input.PinInput;
import com.cydalia.mep.ui.components.pin_input.PinInputKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

/* Dispatches to one of several two-argument view helpers and context folds, selected by type. */
public final class BinaryViewDispatcher implements Function2<Object, Object, Object> {

    /**
     * Chooses the branch taken by invoke and is fixed for the life of the instance, so one
     * dispatcher always performs the same action.
     */
    public final int type;

    public BinaryViewDispatcher(int type) {
        this.type = type;
    }

    /**
     * Both arguments arrive as Object and are cast per case; an argument of the wrong type fails
     * with ClassCastException at the cast, before the helper is called.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object unboxed1, Object unboxed2) {
        switch (this.type) {
            case 0:
                ImageViewKt.applyImage((ImageView)unboxed1, (Drawable)unboxed2);
                return Unit.INSTANCE;
            case 1:
                ImageViewKt.applyImageDrawable((ImageView)unboxed1, (Drawable)unboxed2);
                return Unit.INSTANCE;
            case 2:
                ImageViewKt.applyTintColor((ImageView)unboxed1,(Integer) unboxed2);
                return Unit.INSTANCE;
            case 3:
                LayoutsKt.applyLinearLayoutValue((LinearLayout)unboxed1, (Integer)unboxed2);
                return Unit.INSTANCE;
            case 4:
                MarginAndPaddingKt.applyPadding((View)unboxed1, (Bounds)unboxed2);
                return Unit.INSTANCE;
            case 5:
                MenuItemKt.applyVisible((android.view.MenuItem)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 6:
                ProgressBarKt.applyIndeterminateTint((ProgressBar)unboxed1, (Integer)unboxed2);
                return Unit.INSTANCE;
            case 7:
                ProgressBarKt.applyTint((ProgressBar)unboxed1, (Integer)unboxed2);
                return Unit.INSTANCE;
            // Cases 8, 11, 13 and 20 hand the helper the integer first and the view second, the
            // reverse of the order the dispatcher receives them, so any change to these calls must
            // follow the helper's own parameter list.
            case 8: {
                View view = (View)unboxed1;
                ViewKt.setDirectionAction((Integer)unboxed2, view);
                return Unit.INSTANCE;
            }
            case 9:
                ViewKt.setElevationAction((View)unboxed1, (Float)unboxed2);
                return Unit.INSTANCE;
            case 10:
                ViewKt.setSelectedAction((View)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 11: {
                View view = (View)unboxed1;
                ViewKt.setBackgroundColorAction((Integer)unboxed2, view);
                return Unit.INSTANCE;
            }
            case 12:
                ViewKt.setClickableAction((View)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 13: {
                View view = (View)unboxed1;
                ViewKt.setBackgroundResAction((Integer)unboxed2, view);
                return Unit.INSTANCE;
            }
            case 14:
                ViewKt.setBackgroundAction((View)unboxed1, (Drawable)unboxed2);
                return Unit.INSTANCE;
            case 15:
                ViewKt.setTintAction((Drawable)unboxed1, (Integer)unboxed2);
                return Unit.INSTANCE;
            case 16:
                ViewKt.setEnabledAction((View)unboxed1, (Boolean) unboxed2);
                return Unit.INSTANCE;
            case 17:
                ViewKt.setPlainVisibleAction((View)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 18:
                ViewKt.setVisibleAction((View)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 19:
                ViewKt.setInvisibleAction((View)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 20: {
                View view = (View)unboxed1;
                ViewKt.setVisibilityAction((Integer)unboxed2, view);
                return Unit.INSTANCE;
            }
            case 21:
                WebViewKt.loadHtml((WebView)unboxed1, (String)unboxed2);
                return Unit.INSTANCE;
            case 22:
                PinInputKt.applyPinInputFlag((PinInput)unboxed1, (Boolean)unboxed2);
                return Unit.INSTANCE;
            case 23:
                // Ignores the second argument and returns the first as a Boolean; booleanValue()
                // throws NullPointerException if the first argument is null.
                return Boolean.valueOf(((Boolean) unboxed1).booleanValue());
            case 24:
                // Cases 24 and 25 are identical: the element is added to the accumulated context
                // with plus, which replaces any element already present under the same key.
                return ((CoroutineContext) unboxed1).plus((CoroutineContext.Element) unboxed2);
            case 25:
                return ((CoroutineContext) unboxed1).plus((CoroutineContext.Element) unboxed2);
            case 26:
                // Counts calls: the element is ignored and the accumulator goes up by one, so
                // starting from 0 and folding over three elements gives 3. A non-Integer
                // accumulator fails the cast and a null one fails on unboxing.
                return Integer.valueOf(((Integer) unboxed1).intValue() + 1);
            case 27:
                // Counts thread context elements. A non-Integer accumulator counts as 1, and a zero
                // accumulator is replaced by the element itself. For example, 2 with such an
                // element gives 3, and 0 with one gives that element. Other elements leave the
                // accumulator unchanged.
                CoroutineContext.Element element = (CoroutineContext.Element) unboxed2;
                if (element instanceof ThreadContextElement) {
                    Integer count = unboxed1 instanceof Integer ? (Integer) unboxed1 : null;
                    // A null accumulator also falls back to 1, because the instanceof test is
                    // false for null, so it comes out as 2.
                    int inCount = count != null ? count.intValue() : 1;
                    unboxed1 = inCount == 0 ? element : Integer.valueOf(inCount + 1);
                }
                return unboxed1;
            case 28:
                // Keeps the first thread context element seen: once found is non-null, later
                // candidates are ignored. The first argument must be such an element or null.
                ThreadContextElement found = (ThreadContextElement) unboxed1;
                CoroutineContext.Element candidate = (CoroutineContext.Element) unboxed2;
                // Seeding with null and folding over elements A, T1, T2, where only T1 and T2 are
                // thread context elements, returns T1; a context with none of them yields null.
                if (found == null) {
                    found = candidate instanceof ThreadContextElement ? (ThreadContextElement) candidate : null;
                }
                return found;
            default:
                // Any other type, including negatives, returns the first argument (the thread
                // state being folded) and ignores the second.
                return unboxed1;
        }
    }
}
