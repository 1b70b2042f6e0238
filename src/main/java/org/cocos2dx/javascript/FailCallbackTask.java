/*
 * Runnable that tells the script side a reward video failed, by evaluating showVideoAd.faileCb()
 * through the JavaScript bridge.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class FailCallbackTask implements Runnable{
    @Override
    public void run() {
        //回调
        Cocos2dxJavascriptJavaBridge
                .evalString( "showVideoAd.faileCb()" );
    }
}
