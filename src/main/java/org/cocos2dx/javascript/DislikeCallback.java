/*
 * Dislike handler that MyTTAdMgr.bindInterDislike sets on interstitial ads; only a chosen dislike
 * reason is logged, while cancel and show do nothing.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.d(MyTTAdMgr.TAG, "bindInterDislike onSelected");
    }

    @Override
    public void onShow() {
    }
}
