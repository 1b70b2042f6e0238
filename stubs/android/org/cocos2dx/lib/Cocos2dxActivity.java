package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity without the GL view. The engine's
 * GL thread is the UI thread here, so runOnGLThread posts the task there.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs at once when already on the UI thread, unlike the engine, which always queues it.
        runOnUiThread(runnable);
    }
}
