/*
 * Exposes a shared static instance and declares no other members.
 */
package com.cydalia.mep.app.common.utils;

public final class CommonUtils {
    public static final CommonUtils INSTANCE = new CommonUtils();
}
