/*
 * Starts the ad SDK with the app key as its app id and reports the result to SdkInitCallback. get
 * hands out the SDK's own manager, so this class keeps no state.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once for the process and hands out its manager.
 */
public class TTAdManagerHolder {
    public static final String TAG = "TTAdManagerHolder";

    public static void init(Context context) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConstans.APP_KEY)
                .build();
        TTAdSdk.init(context, config, new SdkInitCallback());
    }

    /**
     * Reads the manager from the SDK on each call; nothing is cached here.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
