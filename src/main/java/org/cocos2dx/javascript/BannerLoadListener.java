/*
 * Receives banner express ad load results. An error is only logged, and a null or empty list is
 * ignored. Otherwise the first ad becomes MyTTAdMgr.mBannerTTAd, has its listeners bound and is
 * rendered.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

final class BannerLoadListener implements TTAdNative.NativeExpressAdListener {

    @Override public void onError(int code, String message) {
        // Code and message are not logged, so this line does not say why loading failed.
        Log.d(MyTTAdMgr.TAG, "loadBannerExpressAd  Error");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }

        Log.d(MyTTAdMgr.TAG, "loadBannerExpressAd  onNativeExpressAdLoad");

        // Only the first ad is used, and the banner it replaces is destroyed. 30 * 1000 = 30000 ms,
        // a 30 s slide interval.
        MyTTAdMgr.clearBannerAd();
        MyTTAdMgr.mBannerTTAd = ads.get(0);
        MyTTAdMgr.mBannerTTAd.setSlideIntervalTime(30 * 1000);
        MyTTAdMgr.bindBannerAdListener(MyTTAdMgr.mBannerTTAd);

        MyTTAdMgr.mBannerTTAd.render();
    }
}
