/*
 * Logs the download states of an app promoted by a splash ad under SplashActivity.TAG.
 * SplashLoadListener attaches one only when the ad's interaction type is a download. Unlike the
 * banner and reward listeners, it keeps its own downloadStarted flag instead of shared state.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

class SplashDownloadListener implements TTAppDownloadListener {
    final SplashLoadListener loadListener;
    /**
     * Set by the first onDownloadActive and never reset, so the in-progress message is logged once
     * per listener.
     */
    boolean downloadStarted;

    SplashDownloadListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
        downloadStarted = false;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            Log.i(SplashActivity.TAG, "下载中...");
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i(SplashActivity.TAG, "下载暂停...");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i(SplashActivity.TAG, "下载失败...");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.i(SplashActivity.TAG, "下载完成...");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.i(SplashActivity.TAG, "安装完成...");
    }
}
