/** Stand-in for the ad SDK: a full-screen video that "plays" by posting its callbacks in order. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() { }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) { }

    /** Posts onAdShow, onVideoComplete and onAdClose, in that order. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        new Handler(Looper.getMainLooper()).post(new PlayTask());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private final class PlayTask implements Runnable {
        @Override
        public void run() {
            // Never skipped or clicked here, so onSkippedVideo and onAdVideoBarClick never fire,
            // unlike in the SDK.
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
