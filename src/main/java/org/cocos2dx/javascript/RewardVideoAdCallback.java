/*
 * Handles reward video loading in two phases. On load, the ad is stored in
 * MyTTAdMgr.mttRewardVideoAd, its interaction, play-again and download listeners are attached, and
 * mIsLoaded is cleared. Once the video is cached, mIsLoaded becomes true. Errors are only logged,
 * so mIsLoaded keeps its previous value.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

final class RewardVideoAdCallback implements TTAdNative.RewardVideoAdListener {

    @Override
    public void onError(int code, String message) {
        Log.e(MyTTAdMgr.TAG, "Callback --> onError: " + code + ", " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.e(MyTTAdMgr.TAG, "Callback --> onRewardVideoAdLoad");

        // The flag is cleared until a cached callback reports the video ready, so it tracks the
        // newest ad rather than an earlier one.
        MyTTAdMgr.mIsLoaded = false;

        MyTTAdMgr.mttRewardVideoAd = ad;
        MyTTAdMgr.mttRewardVideoAd.setRewardAdInteractionListener(new RewardAdListener(this));
        MyTTAdMgr.mttRewardVideoAd.setRewardPlayAgainInteractionListener(new RewardPlayAgainListener(this));

        MyTTAdMgr.mttRewardVideoAd.setDownloadListener(new RewardVideoDownloadListener(this));
    }

    @Override
    public void onRewardVideoCached() {
        Log.e(MyTTAdMgr.TAG, "Callback --> onRewardVideoCached");
        MyTTAdMgr.mIsLoaded = true;
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.e(MyTTAdMgr.TAG, "Callback --> onRewardVideoCached");
        MyTTAdMgr.mIsLoaded = true;
    }
}
