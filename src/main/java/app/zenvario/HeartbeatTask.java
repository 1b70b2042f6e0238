/*
 * A single fixed Runnable, so the controller can post and remove the same object on its handler.
 */
package app.zenvario;

/**
 * The heartbeat posted by SdkController every interval.
 */
public class HeartbeatTask implements Runnable {
    public final SdkController controller;

    public HeartbeatTask(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.beat();
    }
}
