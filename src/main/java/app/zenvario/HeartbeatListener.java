/*
 * Callback interface that SdkController calls once per heartbeat.
 */
package app.zenvario;

/**
 * Called on every heartbeat with the seconds played since the last one.
 */
public interface HeartbeatListener {
    void onHeartbeat(int heartInterval);
}
