/*
 * Empty base type; TextState and EmptyState in this package extend it.
 */
package com.cydalia.mep.p2p.feature.main;

public abstract class UiState {
}
