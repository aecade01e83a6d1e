package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the reward-ad service's loaded ad. Showing it calls onAdShow, then as the system
 * property ad.play says when it is shown: "watch" (the default) completes with a valid reward,
 * "skip" skips, "error" fails the video; then onAdClose.
 */
public class TTRewardVideoAd {

    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires every listener step synchronously with no video shown; the real ad plays one first.
     */
    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        String play = System.getProperty("ad.play", "watch");
        if (play.equals("skip")) {
            listener.onSkippedVideo();
        } else if (play.equals("error")) {
            listener.onVideoError();
        } else {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }
        listener.onAdClose();
    }

    public static class MediationManager {
        /**
         * Does nothing here; the real destroy releases the loaded ad.
         */
        public void destroy() {
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
