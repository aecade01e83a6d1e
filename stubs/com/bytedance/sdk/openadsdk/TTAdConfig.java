package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the reward-ad service's configuration.
 */
public class TTAdConfig {

    public static class Builder {
        /**
         * Arguments are ignored here, unlike the real builder.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
