/*
 * Tracks downloads of an app promoted by a reward video ad, logging each state with byte counts,
 * file name and app name under the "DML" tag. It shares MyTTAdMgr.mHasShowDownloadActive with the
 * banner download listener: onIdle clears the flag and the first onDownloadActive sets it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class RewardVideoDownloadListener implements TTAppDownloadListener {

    /**
     * Set once by the constructor; RewardVideoAdCallback creates one listener per loaded ad and
     * passes itself in.
     */
    final RewardVideoAdCallback loadListener;

    RewardVideoDownloadListener(RewardVideoAdCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        // Resetting here means that a download which returns to idle and then restarts sets the
        // flag again on its next active callback.
        MyTTAdMgr.mHasShowDownloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        if (!MyTTAdMgr.mHasShowDownloadActive) {
            MyTTAdMgr.mHasShowDownloadActive = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
    }


    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
    }
}
