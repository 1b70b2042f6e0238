/*
 * Handles interstitial express ad load results. On success the first ad is stored in
 * MyTTAdMgr.mInteracteTTAd, bound through MyTTAdMgr.bindInterAdListener and rendered. An error, or
 * a null or empty list, stores nothing.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

final class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener {

    @Override
    public void onError(int code, String message) {
        Log.d(MyTTAdMgr.TAG, "loadInteractionExpressAd load error : " + code + ", " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }

        Log.d(MyTTAdMgr.TAG, "loadInteractionExpressAd onNativeExpressAdLoad : " + ads);

        MyTTAdMgr.mInteracteTTAd = ads.get(0);

        MyTTAdMgr.bindInterAdListener(MyTTAdMgr.mInteracteTTAd);

        //调用render开始渲染广告
        MyTTAdMgr.mInteracteTTAd.render();
        // This is set right after render is requested. The interstitial and banner listeners both
        // log their elapsed milliseconds from this shared value.
        MyTTAdMgr.startTime = System.currentTimeMillis();

        Log.d(MyTTAdMgr.TAG, "loadInteractionExpressAd onNativeExpressAdLoad  load Success: " + MyTTAdMgr.startTime);
    }
}
