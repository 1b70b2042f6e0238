/*
 * Receives the outcome of the user login started through UserInfoHolder. On success it closes any
 * open policy dialog, and in both cases it passes the code on with a fixed success or failure
 * message.
 */
package sdk.login;

import android.app.DialogFragment;

import sdk.core.common.user.listener.UserInfoListener;
import app.user.bean.UserInfo;

public class LoginResultCallback implements UserInfoListener {
    public final LoginManager loginManager;

    public LoginResultCallback(LoginManager manager) {
        this.loginManager = manager;
    }

    @Override
    public void onLoginFinished(boolean success, int code, UserInfo info) {
        String message;
        if (success) {
            DialogFragment fragment = loginManager.policyDialog;
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
            message = "login success";
        } else {
            message = "login failed";
        }
        // This reaches the listener without a null check, so listener must be set.
        loginManager.listener.onResult(code, message);
    }
}
