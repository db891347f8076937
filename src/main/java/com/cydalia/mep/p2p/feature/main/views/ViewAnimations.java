/*
 * Builds a solid rounded background, and fades a TextView in or out after cancelling the earlier
 * fades recorded in a list the caller owns.
 */
package com.cydalia.mep.p2p.feature.main.views;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.cydalia.mep.ui.components.DeclarativeFrameLayout;

import java.util.ArrayList;

public abstract class ViewAnimations {
    public static final GradientDrawable createRoundedBackground(int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(f);
        return gradientDrawable;
    }

    public static final void animateVisibility(TextView view, DeclarativeFrameLayout declarativeFrameLayout, ArrayList runningAnimations, boolean visible, long duration, long startDelay) {
        float targetAlpha = visible ? 1.0F : 0.0F;
        // Starting from the current alpha lets an interrupted fade carry on from where it stopped.
        // At alpha 0.4 with visible true, the fade runs from 0.4 to 1.0.
        ValueAnimator animator = ValueAnimator.ofFloat(view.getAlpha(), targetAlpha);
        animator.addUpdateListener(animation -> view.setAlpha((Float) animation.getAnimatedValue()));
        animator.addListener(new androidx.recyclerview.widget.w(declarativeFrameLayout, visible));
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);

        // Cancel animations still running from a previous call
        int size = runningAnimations.size();
        // Each entry must be a ValueAnimator, or the cast throws. Cancelling first stops an old
        // fade from overwriting alpha after the new one begins.
        for (int i = 0; i < size; i++) {
            ((ValueAnimator) runningAnimations.get(i)).cancel();
        }
        runningAnimations.clear();
        runningAnimations.add(animator);
        animator.start();
    }
}
