/*
 * Runs when the dialog is shown: registers the detach listener on the layout, then passes the
 * first EditText among the layout's direct children to focusAndSelectEnd.
 */
package com.cydalia.mep.p2p.components.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils2Kt;
import com.cydalia.mep.ui.components.DeclarativeFrameLayout;

import java.util.Iterator;

public final class ShowFocusListener implements DialogInterface.OnShowListener {
    public final DeclarativeFrameLayout layout;
    public final BottomSheetDetachListener listener;

    public ShowFocusListener(DeclarativeFrameLayout declarativeFrameLayout, BottomSheetDetachListener attachStateListener) {
        this.layout = declarativeFrameLayout;
        this.listener = attachStateListener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDetachListener listener = this.listener;
        DeclarativeFrameLayout layout = this.layout;
        layout.addOnAttachStateChangeListener(listener);
        // Find the first EditText among the layout's views and focus it.
        java.util.List<View> children = new java.util.ArrayList<>();
        // Only direct children are collected, so an EditText nested inside a child view group is
        // not found.
        for (int i = 0; i < layout.getChildCount(); i++) {
            children.add(layout.getChildAt(i));
        }
        Iterator iterator = children.iterator();
        Object next;
        // Walks until the first EditText; when none exists the loop leaves next null and nothing
        // gets focus.
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!(next instanceof EditText));
        View view = (View) next;
        if (view != null) {
            // With two EditText children, only the earlier one in child order is focused.
            EnrollViewUtils2Kt.focusAndSelectEnd((EditText) view);
        }
    }
}
