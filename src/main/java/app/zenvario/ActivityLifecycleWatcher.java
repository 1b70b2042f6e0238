/*
 * Lifecycle callback that writes each resumed activity into manager.activity; every other callback
 * is empty.
 */
package app.zenvario;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the manager on the activity the player sees, so its dialogs open there.
 */
public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final ZenvaRioManager manager;

    public ActivityLifecycleWatcher(ZenvaRioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume updates the field, and pause and destroy never clear it, so it keeps the
        // last resumed activity even after that activity has finished.
        manager.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
