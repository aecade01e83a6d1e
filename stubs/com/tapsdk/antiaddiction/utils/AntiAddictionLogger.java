package com.tapsdk.antiaddiction.utils;

import android.util.Log;

/**
 * Stand-in for the anti-addiction service's logger: writes to the Android log.
 */
public class AntiAddictionLogger {

    public static void d(String message) {
        Log.d("AntiAddiction", message);
    }
}
