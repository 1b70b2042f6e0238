/*
 * Shows the stored interstitial express ad once rendering succeeds, using AppActivity._appactivity
 * as the host. A failed render is only logged, and click and show events are ignored.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

final class InterstitialInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e(MyTTAdMgr.TAG, "bindInterAdListener render fail:" + (System.currentTimeMillis() - MyTTAdMgr.startTime));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e(MyTTAdMgr.TAG, "bindInterAdListener render 渲染成功:" + (System.currentTimeMillis() - MyTTAdMgr.startTime));

        // This uses the shared MyTTAdMgr.mInteracteTTAd rather than the view argument, so it shows
        // whichever ad was stored last.
        MyTTAdMgr.mInteracteTTAd.showInteractionExpressAd(AppActivity._appactivity);
    }
}
