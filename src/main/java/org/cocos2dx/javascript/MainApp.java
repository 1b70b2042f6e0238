/*
 * Application subclass that prepares the process: attachBaseContext installs MultiDex and saves
 * the application as a static context, and onCreate then initializes the ad SDK with it. initSdk
 * depends on that order, since getAppContext returns null until attachBaseContext has run.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MainApp extends Application {
    public static String PROCESS_NAME_XXXX = "process_name_xxxx";
    private static final String TAG = MainApp.class.getName();

    private static Context context;

    // 提供一个静态的方法 用于返回一个Context
    public static Context getAppContext() {
        return MainApp.context;
    }

    private void initSdk() {
        TTAdManagerHolder.init(getAppContext());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);


        MainApp.context = this; // 早于onCreate
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk();
    }
}
