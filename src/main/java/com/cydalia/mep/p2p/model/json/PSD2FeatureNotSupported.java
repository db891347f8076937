package com.cydalia.mep.p2p.model.json;

/**
 * Extends Throwable directly with no members, so Java treats it as a checked throwable.
 */
public final class PSD2FeatureNotSupported extends Throwable {
}
