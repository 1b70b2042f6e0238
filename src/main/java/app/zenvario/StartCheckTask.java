/*
 * Main-thread start of a check.
 */
package app.zenvario;

/**
 * Starts a check on the main thread: follows the resumed activity and sends the first report.
 */
public class StartCheckTask implements Runnable {
    public final ZenvaRioManager manager;

    public StartCheckTask(ZenvaRioManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Unregistering first keeps the same callbacks from being registered twice when a check
        // starts again.
        manager.unregisterLifecycle();
        // manager.activity must already be set, because the application is taken from it.
        manager.activity.getApplication().registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
        manager.reportPlayTime(manager.gameId, manager.uid, 0);
    }
}
