/*
 * Interaction listener for the main reward video. Every end of a playback (complete, error, close,
 * reward verify) asks MyTTAdMgr.loadVideoAd for the next video, and the verify result decides
 * which script callback AppActivity fires.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVideoAdCallback loadListener;

    RewardAdListener(RewardVideoAdCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardVideoAd bar click");
    }

    //视频播放完成
    @Override
    public void onVideoComplete() {
        // A viewing that completes, verifies its reward and closes calls loadVideoAd from each of
        // those three callbacks.
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardVideoAd complete");
        MyTTAdMgr.loadVideoAd();
    }

    //视频播放失败
    @Override
    public void onVideoError() {
        Log.e(MyTTAdMgr.TAG, "Callback --> rewardVideoAd error");
        MyTTAdMgr.loadVideoAd();
    }

    //视频广告关闭回调
    @Override
    public void onAdClose() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardVideoAd close");
        MyTTAdMgr.loadVideoAd();
    }

    //视频广告显示回调
    @Override
    public void onAdShow() {
        Log.d(MyTTAdMgr.TAG, "Callback --> rewardVideoAd show");

        // The show is marked successful; the script hears the outcome once the reward is verified.
        AppActivity.setShowVideoSuccess(true);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {
        // Message form: verify:<bool> amount:<int> name:<text> errorCode:<int> errorMsg:<text>,
        // logged at error level even when the reward is verified.
        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + error;
        Log.e(MyTTAdMgr.TAG, "Callback --> " + msg);

        // Only a verified reward calls the success callback; a failed verify calls the fail one.
        if (rewardVerify) {
            AppActivity.onSuccessCallback();
        } else {
            AppActivity.onfaileCallback();
        }

        MyTTAdMgr.loadVideoAd();
    }

    @Override
    public void onSkippedVideo() {
        Log.e(MyTTAdMgr.TAG, "Callback --> rewardVideoAd has onSkippedVideo");
    }
}
