package com.cydalia.mep.app.common.utils;

/**
 * Exposes a shared static instance and one KeyStoreHelper created at class load.
 */
public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();
    public static final KeyStoreHelper helper = new KeyStoreHelper();
}
