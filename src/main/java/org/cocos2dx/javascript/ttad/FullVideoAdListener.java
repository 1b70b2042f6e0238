/*
 * Handles playback events of a displayed full-screen video ad. When the ad shows, it asks the
 * owning NewInteracte to request the next ad, so a new one is fetched while the current one plays.
 * The other events are only logged.
 */
package org.cocos2dx.javascript.ttad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class FullVideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    {
        final FullVideoLoadListener loadListener;
        FullVideoAdListener(FullVideoLoadListener loadListener)
        {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow()
        {
            Log.d(NewInteracte.TAG, "Callback --> FullVideoAd show");

             // ShowFullVideoTask drops the shown ad, so this request refills mttFullVideoAd
             // asynchronously, through FullVideoLoadListener, for a later show call.
             loadListener.owner.loadNewInteract();

        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(NewInteracte.TAG, "Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d(NewInteracte.TAG, "Callback --> FullVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d(NewInteracte.TAG, "Callback --> FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            Log.d(NewInteracte.TAG, "Callback --> FullVideoAd skipped");
        }
    }
