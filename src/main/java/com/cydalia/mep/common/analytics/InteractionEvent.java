/*
 * Analytics event storing a screen and a label. Its component, event and value are fixed as
 * ElementType.BUTTON, ActionType.LINK and null rather than stored, and equals, hashCode and
 * toString report all five parts.
 */
package com.cydalia.mep.common.analytics;

public final class InteractionEvent implements AnalyticsEvent {
    public final ScreenView screen;
    public final String label;

    public InteractionEvent(ScreenView screenView, String label) {
        ElementType component = ElementType.BUTTON;
        ActionType event = ActionType.LINK;
        this.screen = screenView;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InteractionEvent) {
                InteractionEvent interactionEvent = (InteractionEvent) obj;
                // Only screen and label decide equality, because the other parts are the same
                // constants in every instance; a null screen or label throws NullPointerException
                // here.
                if (this.screen.equals(interactionEvent.screen) && this.label.equals(interactionEvent.label)) {
                    ElementType component = ElementType.BUTTON;
                    ActionType event = ActionType.LINK;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Screen, label and the two constants are combined by repeated multiplication by 31; int
        // overflow wraps, which is harmless for hashing.
        int hashCode = (this.screen.hashCode() * 31 + this.label.hashCode()) * 31;
        int combined = (ElementType.BUTTON.hashCode() + hashCode) * 31;
        return (ActionType.LINK.hashCode() + combined) * 31;
    }

    @Override
    public final String toString() {
        return "InteractionEvent(screen=" + this.screen + ", label=" + this.label + ", component=" + ElementType.BUTTON + ", event=" + ActionType.LINK + ", value=" + ((Object) null) + ")";
    }
}
