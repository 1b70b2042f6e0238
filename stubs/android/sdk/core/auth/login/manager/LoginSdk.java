package sdk.core.auth.login.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import sdk.core.auth.login.AuthConfig;
import sdk.core.auth.login.LoginCallback;

/**
 * Stand-in for the sign-in SDK. It has no login screen, so a login ends as if the player left it:
 * code 1000, answered on the main thread.
 */
public class LoginSdk {
    public static final LoginSdk INSTANCE = new LoginSdk();
    public static final String TAG = "LoginSdk";

    public boolean debug;
    public AuthConfig config;

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void login(Activity activity, AuthConfig config, LoginCallback callback) {
        this.config = config;
        Log.i(TAG, "login: no login screen here, the player leaves it");
        new Handler(Looper.getMainLooper()).post(new LeaveLoginTask(callback));
    }

    public void release() {
        config = null;
    }

    static class LeaveLoginTask implements Runnable {
        final LoginCallback callback;

        LeaveLoginTask(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onLoginResult(1000, "the player left the login");
        }
    }
}
