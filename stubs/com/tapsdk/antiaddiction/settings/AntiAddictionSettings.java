package com.tapsdk.antiaddiction.settings;

import com.tapsdk.antiaddiction.entities.Prompt;

/**
 * Stand-in for the anti-addiction service's settings, which the service would fetch from its
 * server: here, plain texts for the TapTap authorization prompt.
 */
public class AntiAddictionSettings {

    private static final AntiAddictionSettings INSTANCE = new AntiAddictionSettings();

    private final RealNameConfig realNameConfig = new RealNameConfig();

    public static AntiAddictionSettings getInstance() {
        return INSTANCE;
    }

    public RealNameConfig getRealNameConfig() {
        return realNameConfig;
    }

    public static class RealNameConfig {
        public final RealNameText realNameText = new RealNameText();
    }

    public static class RealNameText {
        public final Prompt tapAuthTip = new Prompt();

        RealNameText() {
            tapAuthTip.title = "实名认证";
            tapAuthTip.description = "<p>使用 TapTap 账号的实名信息完成认证。</p>";
            tapAuthTip.positiveButton = "授权认证";
            tapAuthTip.negativeButton = "手动认证";
        }
    }
}
