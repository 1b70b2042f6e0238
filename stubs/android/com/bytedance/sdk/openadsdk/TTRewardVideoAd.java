/** Stand-in for the ad SDK: a reward video that "plays" by posting its callbacks in order. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount) { this.rewardAmount = rewardAmount; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) { }
    public void setDownloadListener(TTAppDownloadListener listener) { }

    /** Posts onAdShow, onVideoComplete, onRewardVerify and onAdClose, in that order. */
    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new PlayTask());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error);
        void onSkippedVideo();
    }

    private final class PlayTask implements Runnable {
        @Override
        public void run() {
            listener.onAdShow();
            listener.onVideoComplete();
            // The reward is always verified, with the slot's amount and an empty name, whereas the
            // SDK reports the verification result it gets.
            listener.onRewardVerify(true, rewardAmount, "", 0, "");
            listener.onAdClose();
        }
    }
}
