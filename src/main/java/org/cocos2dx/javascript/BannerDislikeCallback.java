/*
 * Handles the user's response to a banner's dislike dialog: choosing any reason logs and calls
 * MyTTAdMgr.hideBanner, showing the dialog only logs, and cancelling does nothing; position, value
 * and enforce are ignored.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

final class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.d(MyTTAdMgr.TAG, " bindBannerDislike onSelected");
        MyTTAdMgr.hideBanner();
    }

    @Override
    public void onShow() {

        Log.d(MyTTAdMgr.TAG, " bindBannerDislike onShow");
    }

    @Override
    public void onCancel() {
    }
}
