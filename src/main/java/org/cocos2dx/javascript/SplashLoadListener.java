/*
 * Drives the splash screen from the result of the splash ad request. An error, a timeout or an
 * unusable view sends SplashActivity on to the main activity. Otherwise the loaded ad's view
 * replaces the contents of the activity's splash container. The ad then gets a
 * SplashInteractionListener, plus a SplashDownloadListener when its interaction type is a
 * download.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashLoadListener implements TTAdNative.SplashAdListener {

    final SplashActivity activity;

    SplashLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(SplashActivity.TAG, "开屏广告加载失败" + code + ":" + message);
        activity.goToMainActivity();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.d(SplashActivity.TAG, "开屏广告请求成功");

        // A null ad returns without calling goToMainActivity and without attaching any listeners.
        if (ad == null) {
            return;
        }

        View view = ad.getSplashView();

        if (view != null && activity.mSplashContainer != null && !activity.isFinishing()) {
            activity.mSplashContainer.setVisibility(View.VISIBLE);
            activity.mSplashContainer.removeAllViews();
            activity.mSplashContainer.addView(view);
        } else {
            activity.goToMainActivity();
        }

        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        // Only download-type ads get progress logging.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new SplashDownloadListener(this));
        }
    }

    @Override
    public void onTimeout() {
        Log.d(SplashActivity.TAG, "开屏广告加载超时");
        activity.goToMainActivity();
    }
}
