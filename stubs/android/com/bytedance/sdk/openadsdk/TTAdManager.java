/** Stand-in for the ad SDK: creates ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    TTAdManager() { }
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }

    public void requestPermissionIfNecessary(Context context) {
        // Only logs, whereas the SDK may ask the user for runtime permissions here.
        Log.d("TTAdManager", "requestPermissionIfNecessary: nothing to request");
    }
}
