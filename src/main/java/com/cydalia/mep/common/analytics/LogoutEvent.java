/*
 * Immutable analytics event pairing an EventCategory with a TriggerType, compared and hashed by
 * those two values.
 */
package com.cydalia.mep.common.analytics;

public final class LogoutEvent implements AnalyticsEvent {
    public final EventCategory type;
    public final TriggerType method;

    public LogoutEvent(EventCategory eventCategory, TriggerType triggerType) {
        this.type = eventCategory;
        this.method = triggerType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutEvent)) {
            return false;
        }
        LogoutEvent logoutEvent = (LogoutEvent) obj;
        // Both fields are compared by reference with ==, and null fields compare without throwing.
        if (this.type != logoutEvent.type) {
            return false;
        }
        return this.method == logoutEvent.method;
    }

    @Override
    public final int hashCode() {
        // The type hash is weighted by 31; unlike equals, a null field throws NullPointerException
        // here.
        return this.method.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LogoutEvent(type=" + this.type + ", method=" + this.method + ")";
    }
}
