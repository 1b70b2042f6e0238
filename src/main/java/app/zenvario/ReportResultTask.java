/*
 * Main-thread step that applies one report's outcome through the manager.
 */
package app.zenvario;

import org.json.JSONException;

import app.common.util.Logger;

/**
 * Applies a report's answer. A failed report keeps its duration for the retry and shows the
 * network tip.
 */
public class ReportResultTask implements Runnable {
    public final ReportRequest request;
    public final String result;

    public ReportResultTask(ReportRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        ZenvaRioManager manager = ZenvaRioManager.SingletonHolder.instance;
        if (result == null) {
            // Stores the duration that failed on the controller, so a later report can send it
            // again; the request's duration must be a Number.
            SdkController.SingletonHolder.instance.retryDuration = ((Number) request.params.get("duration")).intValue();
            manager.showTipDialog();
            return;
        }
        try {
            manager.handleResponse(result);
        } catch (JSONException e) {
            Logger.error("fcm", e.getMessage());
        }
    }
}
