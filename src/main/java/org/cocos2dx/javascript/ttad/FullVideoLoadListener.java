/*
 * Receives the result of a full-screen video request and passes it to the owning NewInteracte. On
 * load it stores the ad, marks it as not cached, and attaches playback and download listeners that
 * reach the owner through this object. The cached callback later sets mIsLoaded. Errors are only
 * logged and leave the held ad unchanged.
 */
package org.cocos2dx.javascript.ttad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullVideoLoadListener implements TTAdNative.FullScreenVideoAdListener
    {
        final NewInteracte owner;

        FullVideoLoadListener(NewInteracte owner)
        {
            this.owner = owner;
        }

        @Override
        public void onError(int code, String message) {
            Log.e(NewInteracte.TAG, "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e(NewInteracte.TAG, "Callback --> onFullScreenVideoAdLoad");
            //用于显示的广告信息

            owner.mttFullVideoAd = ad;
            // The new ad's video is not cached yet, so mIsLoaded is reset here and becomes true
            // only in the cached callback.
            owner.mIsLoaded = false;
            owner.mttFullVideoAd.setFullScreenVideoAdInteractionListener(new FullVideoAdListener(this));
            ad.setDownloadListener(new AppDownloadListener(this)); // 注册下载监听器
        }


        /**
         * This no-argument variant does nothing; only the overload that receives the ad sets
         * mIsLoaded.
         */
        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad)
        {
            Log.e(NewInteracte.TAG, "Callback --> onFullScreenVideoCached");
            owner.mIsLoaded = true;
        }
    }
