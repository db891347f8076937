/*
 * Empty final class with no fields, methods or constructors of its own.
 */
package com.cydalia.mep.analytics;

public final class AnalyticsHelper {
}
