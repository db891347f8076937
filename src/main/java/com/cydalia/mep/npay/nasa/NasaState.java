/*
 * Abstract base with no members, extended by NasaIdle.
 */
package com.cydalia.mep.npay.nasa;

public abstract class NasaState {
}
