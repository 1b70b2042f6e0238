/*
 * Hides the banner container; MyTTAdMgr.hideBanner posts it with runOnUiThread.
 */
package org.cocos2dx.javascript;

import android.view.View;

final class HideBannerTask implements Runnable {

    @Override
    public void run() {
        MyTTAdMgr.getBannerLayout().setVisibility(View.GONE);
    }
}
