/*
 * Relays each animator frame to an alpha update on the stored target; type 0 expects a
 * ViewSwitcher target and any other type a Screen.
 */
package com.cydalia.mep.ui.components;

import android.animation.ValueAnimator;

public final class SwitcherAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    /**
     * Cast on each frame, so a target that does not match the type fails with ClassCastException
     * at the first update, not at construction.
     */
    public final Object target;

    public SwitcherAnimationListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ViewSwitcher.updateVisibleAlpha((ViewSwitcher)this.target, valueAnimator);
                break;
            default:
                ViewSwitcher.updateScreenAlpha((Screen)this.target, valueAnimator);
                break;
        }
    }
}
