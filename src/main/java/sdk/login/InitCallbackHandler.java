/*
 * Receives the HTTP outcome of the login switch request and routes it. A non-empty body is parsed
 * into a switch result. Transport failures, an empty body or unparsable JSON are logged and
 * reported to the LoginManager listener through a ResultNotifier run on TaskExecutor.
 */
package sdk.login;

import android.text.TextUtils;

import org.json.JSONException;

import sdk.core.common.base.util.Logger;
import sdk.core.common.base.util.ResponseCallback;
import app.common.util.TaskExecutor;

public class InitCallbackHandler implements ResponseCallback {

    public final LoginSwitchRequest request;

    public InitCallbackHandler(LoginSwitchRequest switchRequest) {
        this.request = switchRequest;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.log("Init", msg);
        TaskExecutor.execute(new ResultNotifier(this, code, msg));
    }

    @Override
    public void onSuccess(String result) {
        try {
            // An empty body is reported as code -1 with a server-error message instead of being
            // parsed.
            if (TextUtils.isEmpty(result)) {
                String errorMsg = "服务端异常";
                Logger.log("Init", errorMsg);
                TaskExecutor.execute(new ResultNotifier(this, -1, errorMsg));
                return;
            }

            // The request's callback is passed on, so the LoginCallbackAdapter built in initSdk
            // reaches SwitchResponseTask.
            LoginSwitchApi.parseResponse(result, request.callback);
        } catch (JSONException e) {
            String msg = e.getMessage();
            Logger.log("Init", msg);
            TaskExecutor.execute(new ResultNotifier(this, -1, msg));
        }
    }
}
