package sdk.login;

import android.app.DialogFragment;

import api.client.fcm.login.ResultCallback;
import sdk.core.common.user.listener.UserInfoListener;
import app.user.bean.UserInfo;

/**
 * Receives the outcome of the UserInfoHolder login UI. Success also closes the policy dialog.
 */
public class LoginResultCallback implements UserInfoListener {
    public final LoginManager loginManager;

    public LoginResultCallback(LoginManager manager) {
        this.loginManager = manager;
    }

    @Override
    public void onLoginFinished(boolean success, int code, UserInfo info) {
        ResultCallback listener;
        String message;
        if (success) {
            DialogFragment fragment = loginManager.policyDialog;
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
            listener = loginManager.listener;
            message = "login success";
        } else {
            listener = loginManager.listener;
            message = "login failed";
        }
        // The listener must be set before login starts, because it is called here without a null
        // check.
        listener.onResult(code, message);
    }
}
