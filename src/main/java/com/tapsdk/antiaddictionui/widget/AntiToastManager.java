/*
 * Keeps a single non-cancelable progress dialog in a shared instance, replacing any earlier one.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Shows one loading indicator at a time over an activity.
 */
public class AntiToastManager {

    private static final AntiToastManager INSTANCE = new AntiToastManager();

    private Dialog loading;

    public static AntiToastManager instance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity) {
        // The previous dialog is dismissed first, so repeated calls never stack two indicators.
        dismissLoading();
        loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        loading.setCancelable(false);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared so that a second dismiss does nothing.
            loading = null;
        }
    }
}
