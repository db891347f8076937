/*
 * Wraps a Function0 so that invoking it runs the wrapped action and returns Unit, whatever the
 * action itself returns.
 */
package com.cydalia.mep.p2p.components.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitAction implements Function0 {
    /**
     * Invoked once per call; its result is discarded.
     */
    public final Function0 action;
    public final int kind;

    /**
     * Any kind is accepted, including values outside 0 to 10.
     */
    public UnitAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every branch, 0 through 10 and the default, does the same thing, so kind has no effect
        // on the result; an exception thrown by the action propagates to the caller and no Unit is
        // returned.
        switch (this.kind) {
            case 0:
                {
                    // For example, with kind 3 and an action returning a String, the String is
                    // dropped and Unit.INSTANCE is returned.
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
