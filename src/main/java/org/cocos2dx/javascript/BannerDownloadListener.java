/*
 * Logs each download state of an app promoted by a banner ad, from idle through active, paused,
 * failed, finished and installed. Idle logs the milliseconds elapsed since MyTTAdMgr.startTime.
 * The active callback sets the shared MyTTAdMgr.mHasShowDownloadActive flag, so its message is
 * logged only while that flag is still false.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

final class BannerDownloadListener implements TTAppDownloadListener {

    @Override
    public void onIdle() {
        Log.d("BannerExpressActivity", "render 点击开始下载:" + (System.currentTimeMillis() - MyTTAdMgr.startTime));
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Nothing in this class resets the flag, so later progress callbacks stay silent.
        if (!MyTTAdMgr.mHasShowDownloadActive) {
            MyTTAdMgr.mHasShowDownloadActive = true;
            Log.d(MyTTAdMgr.TAG, "下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "安装完成，点击图片打开");
    }
}
