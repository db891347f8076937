package com.cydalia.mep.ui.components;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cydalia.mep.ui.components.pin_input.PinInput;
import com.cydalia.mep.ui.components.pin_input.PinInputKt;

import kotlin.coroutines.i;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.e0;
import kotlinx.coroutines.internal.v;

/* Dispatches to one of several two-argument view helpers and context folds, selected by type. */
public final class BinaryViewDispatcher implements Function2<Object, Object, Object> {

    /**
     * Fixed at construction; it picks the single branch that invoke runs.
     */
    public final int type;

    public BinaryViewDispatcher(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object unboxed1, Object unboxed2) {
        switch (this.type) {
            case 0:
                return ImageViewKt.applyImage((ImageView)unboxed1, (Drawable)unboxed2);
            case 1:
                return ImageViewKt.applyImageDrawable((ImageView)unboxed1, (Drawable)unboxed2);
            case 2:
                return ImageViewKt.applyTintColor((ImageView)unboxed1,(Integer) unboxed2);
            case 3:
                return LayoutsKt.applyLinearLayoutValue((LinearLayout)unboxed1, (Integer)unboxed2);
            case 4:
                return MarginAndPaddingKt.applyPadding((View)unboxed1, (Bounds)unboxed2);
            case 5:
                return MenuItemKt.applyVisible((android.view.MenuItem)unboxed1, (Boolean)unboxed2);
            case 6:
                return ProgressBarKt.applyIndeterminateTint((ProgressBar)unboxed1, (Integer)unboxed2);
            case 7:
                return ProgressBarKt.applyTint((ProgressBar)unboxed1, (Integer)unboxed2);
            // Cases 8, 11, 13 and 20 pass the value first and the view second to their helpers.
            // The view is still cast first, so a wrong first argument fails before the value cast.
            case 8: {
                View view = (View)unboxed1;
                return ViewKt.setDirectionAction((Integer)unboxed2, view);
            }
            case 9:
                return ViewKt.setElevationAction((View)unboxed1, (Float)unboxed2);
            case 10:
                return ViewKt.setSelectedAction((View)unboxed1, (Boolean)unboxed2);
            case 11: {
                View view = (View)unboxed1;
                return ViewKt.setBackgroundColorAction((Integer)unboxed2, view);
            }
            case 12:
                return ViewKt.setClickableAction((View)unboxed1, (Boolean)unboxed2);
            case 13: {
                View view = (View)unboxed1;
                return ViewKt.setBackgroundResAction((Integer)unboxed2, view);
            }
            case 14:
                return ViewKt.setBackgroundAction((View)unboxed1, (Drawable)unboxed2);
            case 15:
                return ViewKt.setTintAction((Drawable)unboxed1, (Integer)unboxed2);
            case 16:
                return ViewKt.setEnabledAction((View)unboxed1, (Boolean) unboxed2);
            case 17:
                return ViewKt.setPlainVisibleAction((View)unboxed1, (Boolean)unboxed2);
            case 18:
                return ViewKt.setVisibleAction((View)unboxed1, (Boolean)unboxed2);
            case 19:
                return ViewKt.setInvisibleAction((View)unboxed1, (Boolean)unboxed2);
            case 20: {
                View view = (View)unboxed1;
                return ViewKt.setVisibilityAction((Integer)unboxed2, view);
            }
            case 21:
                return WebViewKt.loadHtml((WebView)unboxed1, (String)unboxed2);
            case 22:
                return PinInputKt.applyPinInputFlag((PinInput)unboxed1, (Boolean)unboxed2);
            case 23:
                // The second argument is ignored. The result is the first argument as a Boolean; a
                // null first argument throws NullPointerException on unboxing.
                return Boolean.valueOf(((Boolean) unboxed1).booleanValue());
            case 24:
                return ((i) unboxed1).i((kotlin.coroutines.g) unboxed2);
            case 25:
                return ((i) unboxed1).i((kotlin.coroutines.g) unboxed2);
            case 26:
                // Counts fold steps and ignores the element. For example, 3 gives 4; a null count
                // throws on unboxing.
                return Integer.valueOf(((Integer) unboxed1).intValue() + 1);
            case 27:
                // Counts e0 elements. A non-Integer accumulator counts as 1, and a zero
                // accumulator is replaced by the element itself. For example, 2 with an e0 gives
                // 3, and 0 with an e0 gives that element. Other elements leave the accumulator
                // unchanged.
                kotlin.coroutines.g element = (kotlin.coroutines.g) unboxed2;
                if (element instanceof e0) {
                    Integer count = unboxed1 instanceof Integer ? (Integer) unboxed1 : null;
                    int inCount = count != null ? count.intValue() : 1;
                    unboxed1 = inCount == 0 ? element : Integer.valueOf(inCount + 1);
                }
                return unboxed1;
            case 28:
                // Keeps the first e0 seen: once found is non-null, later candidates are ignored.
                // The first argument must be an e0 or null.
                e0 found = (e0) unboxed1;
                kotlin.coroutines.g candidate = (kotlin.coroutines.g) unboxed2;
                if (found == null) {
                    found = candidate instanceof e0 ? (e0) candidate : null;
                }
                return found;
            default:
                // Any other type, including negatives, returns the first argument cast to v and
                // ignores the second.
                return (v) unboxed1;
        }
    }
}
