/*
 * Writes the given display cutout mode into a window's layout params.
 */
package com.tapsdk.antiaddictionui.widget;

import android.view.WindowManager;

public final class WindowLayoutUtils {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
