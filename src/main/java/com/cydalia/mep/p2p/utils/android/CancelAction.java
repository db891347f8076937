/*
 * Immutable pair of an int title and a Function0 action, with equality, hashing and a text form
 * over both fields; CancelActionDismissListener runs the action when a dialog closes.
 */
package com.cydalia.mep.p2p.utils.android;

import kotlin.jvm.functions.Function0;

public final class CancelAction
{
    public final int title;
    public final Function0 action;
    
    public CancelAction(final int title, final Function0 action) {
        this.title = title;
        this.action = action;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof CancelAction)) {
                return false;
            }
            final CancelAction cancelAction = (CancelAction)o;
            if (this.title != cancelAction.title || !this.action.equals(cancelAction.action)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // The action must be non-null for equals and hashCode; for example, title 3 gives
        // action.hashCode() + 93.
        return this.action.hashCode() + this.title * 31;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CancelAction(title=");
        sb.append(this.title);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(")");
        return sb.toString();
    }
}
