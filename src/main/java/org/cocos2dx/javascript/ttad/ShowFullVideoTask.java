package org.cocos2dx.javascript.ttad;

import com.bytedance.sdk.openadsdk.TTAdConstant;

import org.cocos2dx.javascript.AppActivity;

class ShowFullVideoTask implements Runnable
    {
        final NewInteracte owner;

        ShowFullVideoTask(NewInteracte owner)
        {
            this.owner = owner;
        }


        @Override
        public void run() {

            // run() is queued only while an ad is held, but a second call can queue it again
            // before the first has run and shown that ad.
            if (owner.mttFullVideoAd == null) {
                return;
            }
            owner.mttFullVideoAd.showFullScreenVideoAd(AppActivity._appactivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            // Each ad plays once; the next show loads anew.
            owner.mttFullVideoAd = null;
        }
    }
