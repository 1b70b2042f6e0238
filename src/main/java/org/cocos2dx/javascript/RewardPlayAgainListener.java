/*
 * Listener for a reward video's play-again round: it has the same callbacks as RewardAdListener
 * but only logs them, with a rewardPlayAgain prefix. Unlike RewardAdListener, it never reloads a
 * video, never marks a show as successful and never calls the script success or fail callbacks, so
 * a verified reward here reaches the game only as a log line.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardPlayAgainListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Stored by the constructor from the caller's RewardVideoAdCallback.
     */
    final RewardVideoAdCallback loadListener;

    RewardPlayAgainListener(RewardVideoAdCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain bar click");
    }

    //视频播放完成
    @Override
    public void onVideoComplete() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain complete");
    }

    //视频播放失败
    @Override
    public void onVideoError() {
        Log.e(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain error");
    }

    //视频广告关闭回调
    @Override
    public void onAdClose() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain close");
    }

    //视频广告显示回调
    @Override
    public void onAdShow() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain show");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {
        String msg="rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + error;
        Log.e(MyTTAdMgr.TAG, "Callback --> " + msg);
    }

    @Override
    public void onSkippedVideo() {
        Log.e(MyTTAdMgr.TAG, "Callback --> rewardPlayAgain has onSkippedVideo");
    }
}
