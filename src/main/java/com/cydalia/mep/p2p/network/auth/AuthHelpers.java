/*
 * Empty final class: it declares no fields, methods or nested types.
 */
package com.cydalia.mep.p2p.network.auth;

public final class AuthHelpers { }
