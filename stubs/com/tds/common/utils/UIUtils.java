package com.tds.common.utils;

import android.content.Context;

/**
 * Stand-in for the TapTap common library's UI helper: dp to pixels at the display's density.
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
