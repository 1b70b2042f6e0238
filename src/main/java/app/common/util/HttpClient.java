/*
 * Queues network work on one shared background thread, so requests never overlap and finish in the
 * order they were sent.
 */
package app.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network requests one after another on a single background thread.
 */
public class HttpClient {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void send(Runnable request) {
        executor.execute(request);
    }

    /**
     * Same as send: it enqueues on the single executor.
     */
    public static void submit(Runnable request) {
        send(request);
    }
}
