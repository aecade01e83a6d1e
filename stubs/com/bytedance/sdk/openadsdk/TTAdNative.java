package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the reward-ad service's loader: an empty code id fails with onError; any other
 * loads a new ad at once.
 */
public class TTAdNative {

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
            listener.onError(40006, "empty code id");
            return;
        }
        // Loads synchronously here; the real SDK fetches the ad over the network.
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
