/*
 * Listens to a shown splash ad. Clicks and shows are only logged, while a skip or the end of the
 * countdown opens the game through the activity held by the load listener.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Skip and time-over of the splash ad open the game.
 */
class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    /**
     * Held only to reach its activity.
     */
    final SplashLoadListener loadListener;

    SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(SplashActivity.TAG, "开屏广告点击");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(SplashActivity.TAG, "开屏广告展示");
    }

    @Override
    public void onAdSkip() {
        Log.d(SplashActivity.TAG, "开屏广告跳过");
        // A skip ends the ad early and goes straight to the game.
        loadListener.activity.goToMainActivity();
    }

    @Override
    public void onAdTimeOver() {
        Log.d(SplashActivity.TAG, "开屏广告倒计时结束");
        loadListener.activity.goToMainActivity();
    }
}
