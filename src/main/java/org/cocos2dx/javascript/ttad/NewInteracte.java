/*
 * Holds the shared state for full-screen video ads: the native loader, the current ad, and the
 * cache and download flags, which the listener classes in this package read and write directly.
 * showNewInteractAd creates the loader lazily. It then either queues a UI-thread task that shows
 * the held ad and clears it, or starts a load if no ad is held. Each shown ad triggers a request
 * for the next one through onAdShow.
 */
package org.cocos2dx.javascript.ttad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTAdManagerHolder;

public class NewInteracte {
    static final String TAG = "org.cocos2dx.javascript.ttad.NewInteracte";
    private static NewInteracte Ins;

    private TTAdNative mTTAdNative = null;
    TTFullScreenVideoAd mttFullVideoAd;
    /**
     * 已经加载完成
     */
    boolean mIsLoaded = false;

    /**
     * 是否已开始下载
     */
    boolean mHasShowDownloadActive = false;

    /**
     * The first call creates the single instance, and every later call returns that same object.
     */
    public static NewInteracte getInstant(){
        if (Ins == null){
            Ins = new NewInteracte();
        }
        return Ins;
    }


    /**
     * Needs mTTAdNative to be set. showNewInteractAd creates it before calling here, and the only
     * other caller runs after an ad has been shown.
     */
    final void  loadNewInteract(){

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();


        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new FullVideoLoadListener(this));
    }

    public void clearAllData(){
        if ( mttFullVideoAd != null){
            mttFullVideoAd = null;
        }
    }

    /**
     * 展示全屏视频广告，尚未加载时先加载
     */
    public void showNewInteractAd(){
        // The loader is built from the app activity on the first show, and loadNewInteract relies
        // on it existing after this point.
        if (mTTAdNative == null){
            //创建TTAdNative对象
            mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity._appactivity);
        }
        if (mttFullVideoAd != null){
            // Showing is posted to the UI thread. The task shows the ad and then clears
            // mttFullVideoAd, so each loaded ad is shown at most once.
            AppActivity._appactivity.runOnUiThread(new ShowFullVideoTask(this));

        }else {
            Log.e(TAG, "请加载广告");
            // This only requests an ad; nothing is shown on this call. A later showNewInteractAd
            // shows the ad once onFullScreenVideoAdLoad has stored it.
            loadNewInteract();
        }
    }

}
