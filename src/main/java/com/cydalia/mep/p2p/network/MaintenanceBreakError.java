/*
 * A memberless checked Exception, so callers can catch it by its type alone.
 */
package com.cydalia.mep.p2p.network;

public class MaintenanceBreakError extends Exception {
}
