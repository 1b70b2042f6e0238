/*
 * Launcher that shows a splash ad in a full-screen FrameLayout and then opens the game activity.
 * The listeners handed to the ad SDK call goToMainActivity when the ad is skipped or its countdown
 * ends.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * Launcher: shows the splash ad, then opens the game.
 */
public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";
    /* 开屏广告加载超时时间 */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Container for the splash view; emptied again in goToMainActivity.
     */
    public FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstans.SPLASH_ID)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The timeout is in milliseconds, so the load gives up after three seconds.
        TTAdManagerHolder.get().createAdNative(this)
                .loadSplashAd(adSlot, new SplashLoadListener(this), AD_TIME_OUT);
    }

    void goToMainActivity() {
        startActivity(new Intent(this, AppActivity.class));
        mSplashContainer.removeAllViews();
        // finish takes the splash out of the back stack, so Back in the game does not return to
        // it.
        finish();
    }
}
