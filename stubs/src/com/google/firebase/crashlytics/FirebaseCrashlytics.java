// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not served by the
// registry. Only the members the app calls; no report leaves the device: each recorded exception
// is written to the log with the user id and the custom keys set before it.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal for user " + userId + " " + customKeys, throwable);
    }
}
