/*
 * Logs the download progress of download-type interstitial ads; MyTTAdMgr.bindInterAdListener
 * attaches it to them. Every callback only writes a log line, and onIdle logs the milliseconds
 * since MyTTAdMgr.startTime.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

final class AppDownloadListener implements TTAppDownloadListener {
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The flag is static and shared by all ads, so only the first active callback logs while
        // it stays true.
        if (!MyTTAdMgr.mHasShowDownloadActive) {
            MyTTAdMgr.mHasShowDownloadActive = true;
            Log.d(MyTTAdMgr.TAG, "下载中，点击暂停");
        }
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
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "下载暂停，点击继续");
    }

    @Override
    public void onIdle() {
        Log.d(MyTTAdMgr.TAG, "setDownloadListener render 点击开始下载:" + ( System.currentTimeMillis() - MyTTAdMgr.startTime));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(MyTTAdMgr.TAG, "安装完成，点击图片打开");
    }
}
