/*
 * Task that reports an init failure. It follows the handler's request back to the LoginManager and
 * passes the code and message to its listener, and does nothing when the callback or the listener
 * is null.
 */
package sdk.login;

import api.client.fcm.login.ResultCallback;

public class ResultNotifier implements Runnable {
    public final int code;
    public final InitCallbackHandler owner;
    public final String message;

    public ResultNotifier(InitCallbackHandler owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LoginSwitchApi.Callback callback = this.owner.request.callback;
        if (callback == null) {
            return;
        }
        // The cast holds because requestLoginSwitch is called only from initSdk, always with a
        // LoginCallbackAdapter.
        LoginManager manager = ((LoginCallbackAdapter) callback).loginManager;
        ResultCallback listener = manager.listener;
        if (listener == null) {
            return;
        }
        listener.onResult(this.code, this.message);
    }
}
