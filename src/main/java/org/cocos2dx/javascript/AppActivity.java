/*
 * Hosts the game and exposes static entry points for the script. On creation it stores itself in a
 * static field and lays a hidden, bottom-centred banner container over the game view. It then
 * starts the ad manager and configures and starts the login SDK. Video requests move to the UI
 * thread, while the success and failure callbacks go back to the GL thread. On destroy, the ad
 * objects are cleared before the activity is torn down.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import api.client.fcm.login.LoginConfig;
import sdk.login.LoginManager;

/**
 * The game's activity. The script reaches the ads through the static calls here and in MyTTAdMgr.
 */
public class AppActivity extends Cocos2dxActivity {
    public static final String TAG = "AppActivity";

    /**
     * Set in onCreate and read by every static method, so those methods need onCreate to have run
     * first.
     */
    public static AppActivity _appactivity;
    /**
     * Written by setShowVideoSuccess; a plain static field read within this package.
     */
    static boolean showVideoSuccess;

    private RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appactivity = this;

        // The banner container lies over the game view and stays hidden until showBannerAd.
        bannerLayout = new RelativeLayout(this);
        // Children are placed at the bottom centre of the full-screen container.
        bannerLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bannerLayout.setVisibility(View.GONE);
        addContentView(bannerLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The ads start before the login SDK is configured.
        MyTTAdMgr.init();

        // The config, activity and listener are all assigned before initSdk, which comes last.
        LoginManager manager = LoginManager.InstanceHolder.INSTANCE;
        manager.config = new LoginConfig(AdConstans.GAME_ID, 1, AdConstans.APP_KEY, null, 0);
        manager.activity = this;
        manager.listener = new ToastCallback(this);
        manager.initSdk();
    }

    @Override
    protected void onDestroy() {
        // Ad objects are cleared while the activity is still alive, before super.onDestroy.
        MyTTAdMgr.clearAllAdObj();
        super.onDestroy();
    }

    public static RelativeLayout getBannerLayout() {
        return _appactivity.bannerLayout;
    }

    /**
     * Called from the script thread; the ad is shown on the UI thread.
     */
    public static void showVideoAd() {
        // runOnUiThread posts the task to the main thread, so the script thread never touches
        // views itself.
        _appactivity.runOnUiThread(new ShowVideoTask());
    }

    public static void setShowVideoSuccess(boolean success) {
        showVideoSuccess = success;
    }

    public static void onfaileCallback() {
        // runOnGLThread queues the task for the game's GL thread, where the script runs.
        _appactivity.runOnGLThread(new FailCallbackTask());
    }

    public static void onSuccessCallback() {
        _appactivity.runOnGLThread(new SuccessCallbackTask());
    }
}
