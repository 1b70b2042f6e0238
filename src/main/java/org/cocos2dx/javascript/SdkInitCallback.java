/*
 * Receives the outcome of ad SDK initialisation and logs it under TTAdManagerHolder.TAG. A failure
 * logs the code and message, and a success logs the value of TTAdSdk.isInitSuccess().
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

final class SdkInitCallback implements TTAdSdk.InitCallback{

    @Override
    public void fail(int code, String msg) {
        Log.d(TTAdManagerHolder.TAG, "初始化穿山甲失败 Code:"+code + ",msg:"+msg);
    }

    @Override
    public void success() {
        Log.d(TTAdManagerHolder.TAG, "初始化穿山甲成功:"+TTAdSdk.isInitSuccess());
        TTAdSdk.isInitSuccess();
    }
}
