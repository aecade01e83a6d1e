package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the reward-ad service's SDK. Ad services are not part of this project: start
 * succeeds once init has run, and the loaders it hands out serve the stand-in's ads.
 */
public class TTAdSdk {

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Succeeds whenever init ran, with no app-id or network check, unlike the real SDK.
     */
    public static void start(Callback callback) {
        if (config != null) {
            callback.success();
        } else {
            callback.fail(-1, "init has not run");
        }
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public TTAdNative createAdNative(Activity activity) {
            return new TTAdNative();
        }
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
