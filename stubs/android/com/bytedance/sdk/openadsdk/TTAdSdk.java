/** Stand-in for the ad SDK: init succeeds at once and hands out one TTAdManager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() { }

    /** Marks the SDK ready, then calls callback.success() before returning. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        // fail is never called here; the SDK reports init failures through it.
        callback.success();
    }

    public static boolean isInitSuccess() { return initSuccess; }
    public static TTAdManager getAdManager() { return AD_MANAGER; }

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }
}
