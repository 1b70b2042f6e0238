/*
 * Posts runnables to the main looper, so callers on any thread have their work run on the UI
 * thread, after whatever is already queued.
 */
package app.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class TaskExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        handler.post(task);
    }
}
