package com.cydalia.mep.p2p.network.gson;

/**
 * Declares no members, so only the implicit public constructor exists.
 */
public final class GsonHelpers { }
