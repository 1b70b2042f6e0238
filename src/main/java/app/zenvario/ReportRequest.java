/*
 * Runnable run on the network executor. It posts the report parameters, then passes either the
 * answer body or a null to ReportResultTask on the main thread.
 */
package app.zenvario;

import java.util.Map;

import app.common.util.TaskExecutor;
import sdk.core.auth.login.internal.util.ResourceUtil;
import sdk.core.common.base.util.ResponseCallback;
import sdk.core.common.config.api.SdkConfig;

/**
 * Posts one play-time report. It is run by HttpClient; the answer is applied on the main thread.
 */
public class ReportRequest implements Runnable, ResponseCallback {
    public static final String REPORT_PATH = "game/fcm/report";

    /**
     * Must contain a numeric "duration", because a failed report reads it back as a Number to
     * retry.
     */
    public final Map<String, Object> params;

    public ReportRequest(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public void run() {
        ResourceUtil.post(SdkConfig.buildUrl(REPORT_PATH), params, SdkConfig.getCommonParams(), this);
    }

    @Override
    public void onSuccess(String result) {
        TaskExecutor.execute(new ReportResultTask(this, result));
    }

    @Override
    public void onFailure(int code, String msg) {
        // The error code and message are dropped; the null result alone tells ReportResultTask
        // that the report failed.
        TaskExecutor.execute(new ReportResultTask(this, null));
    }
}
