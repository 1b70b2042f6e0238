/*
 * Runnable that tells the script side a reward video succeeded, by evaluating
 * showVideoAd.successCb() through the JavaScript bridge.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class SuccessCallbackTask implements Runnable{
    @Override
    public void run() {
        //回调
        Cocos2dxJavascriptJavaBridge
                .evalString( "showVideoAd.successCb()" );
    }
}
