/** Stand-in for the ad SDK: every load returns at once and answers one new ad on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    final Context context;

    TTAdNative(Context context) { this.context = context; }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(slot, listener);
    }

    /** The timeout is ignored: the ad always arrives. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        post(slot, listener);
    }

    private void post(AdSlot slot, Object listener) {
        // No request leaves the device and onError is never called, whereas the SDK loads over the
        // network and reports failures through onError.
        new Handler(Looper.getMainLooper()).post(new LoadTask(slot, listener));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    /** Makes the ad on the main looper and answers the listener by its type. */
    private final class LoadTask implements Runnable {
        final AdSlot slot;
        final Object listener;

        LoadTask(AdSlot slot, Object listener) {
            this.slot = slot;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener instanceof RewardVideoAdListener) {
                RewardVideoAdListener l = (RewardVideoAdListener) listener;
                TTRewardVideoAd ad = new TTRewardVideoAd(slot.rewardAmount);
                l.onRewardVideoAdLoad(ad);
                l.onRewardVideoCached(ad);
            } else if (listener instanceof FullScreenVideoAdListener) {
                FullScreenVideoAdListener l = (FullScreenVideoAdListener) listener;
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                l.onFullScreenVideoAdLoad(ad);
                l.onFullScreenVideoCached(ad);
            } else if (listener instanceof NativeExpressAdListener) {
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                ((NativeExpressAdListener) listener).onNativeExpressAdLoad(ads);
            } else if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onSplashAdLoad(new TTSplashAd(context));
            }
        }
    }
}
