/*
 * Exposes a shared static instance and declares no other members.
 */
package com.cydalia.mep.common.analytics;

public final class AnalyticsConstants {
    public static final AnalyticsConstants INSTANCE = new AnalyticsConstants();
}
