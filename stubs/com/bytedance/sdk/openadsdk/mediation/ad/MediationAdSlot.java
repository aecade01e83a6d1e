package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the reward-ad service's mediation options of an ad slot; none are set here.
 */
public class MediationAdSlot {

    public static class Builder {
        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
