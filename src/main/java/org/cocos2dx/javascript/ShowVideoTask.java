/*
 * Runnable wrapper so that MyTTAdMgr.showVideoAd can be posted to another thread.
 */
package org.cocos2dx.javascript;

final class ShowVideoTask implements Runnable{
    @Override
    public void run() {
        MyTTAdMgr.showVideoAd();
    }
}
