/*
 * Listens to a banner express ad's interaction and render events and, once rendering succeeds,
 * puts the rendered view into MyTTAdMgr's banner layout. Click and show events are only logged.
 * Both render results log the milliseconds elapsed since the shared MyTTAdMgr.startTime.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

final class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(MyTTAdMgr.TAG, "bindBannerAdListener  onAdClicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(MyTTAdMgr.TAG, "bindBannerAdListener  onAdShow");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(MyTTAdMgr.TAG, "bindBannerAdListener fail:" + (System.currentTimeMillis() - MyTTAdMgr.startTime));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Width and height are the rendered size reported by the SDK; they are only logged, and
        // the layout is not resized here.
        Log.d(MyTTAdMgr.TAG, "bindBannerAdListener 渲染成功:" + (System.currentTimeMillis() - MyTTAdMgr.startTime) + ",height:" + height + ",width:" + width);

        // The banner view replaces the layout's views only on a successful render. A failed render
        // changes nothing.
        MyTTAdMgr.removeViewByLayout(MyTTAdMgr.getBannerLayout());
        MyTTAdMgr.getBannerLayout().addView(view);
    }
}
