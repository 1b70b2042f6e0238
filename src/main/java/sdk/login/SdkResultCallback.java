/*
 * Receives the results of the direct LoginSdk login started by dispatchLoginSwitch. Code 1000
 * becomes the 2005 exit notice, and any other code is forwarded with its message when a listener
 * is set.
 */
package sdk.login;

import api.client.fcm.login.ResultCallback;
import sdk.core.auth.login.LoginCallback;

public class SdkResultCallback implements LoginCallback {
    public final LoginManager loginManager;

    public SdkResultCallback(LoginManager manager) {
        this.loginManager = manager;
    }

    public void onLoginResult(int code, String msg) {
        if (code == 1000) {
            loginManager.notifyResult(2005, "Exit Game");
            return;
        }

        ResultCallback resultCallback = loginManager.listener;
        if (resultCallback == null) {
            return;
        } else {
            resultCallback.onResult(code, msg);
        }
    }
}
