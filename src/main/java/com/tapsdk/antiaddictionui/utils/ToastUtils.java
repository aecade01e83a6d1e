/*
 * Shows a short toast only while the activity is alive; otherwise the message is silently dropped.
 */
package com.tapsdk.antiaddictionui.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    public static void safeToast(Activity activity, String message) {
        if (!ActivityUtils.isActivityNotAlive(activity)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
