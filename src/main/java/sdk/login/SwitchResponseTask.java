/*
 * Task that applies a parsed login switch reply. It first builds a SwitchInfo from the data
 * object. For code 1000 it stores that SwitchInfo on the LoginManager reached through the callback
 * and dispatches it. Any other code goes to the listener with the server message, and a null
 * callback ends the task without a report in either case.
 */
package sdk.login;

import org.json.JSONObject;

import api.client.fcm.login.ResultCallback;

public final class SwitchResponseTask implements Runnable {
    public final JSONObject data;
    public final int code;
    public final LoginSwitchApi.Callback callback;
    public final String message;

    public SwitchResponseTask(JSONObject data, int code, LoginSwitchApi.Callback callback, String message) {
        this.data = data;
        this.code = code;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        SwitchInfo info;
        if (this.data == null) {
            info = new SwitchInfo();
        } else {
            // optInt and optString give 0 and an empty string for absent keys.
            int status = this.data.optInt("status");
            String content = this.data.optString("content");
            int validity = this.data.optInt("validity");
            info = new SwitchInfo(status, content, validity);
        }
        if (this.code == 1000) {
            if (this.callback == null) {
                return;
            }
            LoginManager manager = ((LoginCallbackAdapter) this.callback).loginManager;
            // Stored before dispatch, because dispatchLoginSwitch reads validity from switchInfo.
            manager.switchInfo = info;
            // Login mode 1 forces the policy branch whatever the server status is; otherwise
            // status chooses, so status 0, for example, leads to the direct LoginSdk login.
            if (manager.config.getLoginMode() == 1) {
                LoginManager.dispatchLoginSwitch(manager, 1, info.content);
            } else {
                LoginManager.dispatchLoginSwitch(manager, info.status, info.content);
            }
        } else {
            if (this.callback == null) {
                return;
            }
            LoginManager manager = ((LoginCallbackAdapter) this.callback).loginManager;
            ResultCallback listener = manager.listener;
            if (listener == null) {
                return;
            }
            listener.onResult(this.code, this.message);
        }
    }
}
