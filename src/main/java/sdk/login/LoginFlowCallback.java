/*
 * Reacts to events from the coordinated login that LoginManager.login starts. Error codes 1102 and
 * 2005 become the exit notice, 2006 reopens the user login through UserInfoHolder, and any other
 * code is forwarded as it is. A checked account is reported as code 100 and closes any open policy
 * dialog, while a null account starts the user login.
 */
package sdk.login;

import android.app.DialogFragment;

import api.client.fcm.login.ResultCallback;
import sdk.core.common.account.listener.LoginFlowListener;
import app.user.bean.UserInfo;
import sdk.core.common.user.store.UserInfoHolder;

public class LoginFlowCallback implements LoginFlowListener {

    public final LoginManager loginManager;

    public LoginFlowCallback(LoginManager manager) {
        this.loginManager = manager;
    }

    public void onErrorCode(int code, String msg) {
        if (code == 1102 || code == 2005) {
            loginManager.notifyResult(2005, "Exit Game");
        } else if (code == 2006) {
            UserInfoHolder.INSTANCE.login(loginManager.activity, new LoginResultCallback(loginManager));
        } else {
            ResultCallback listener = loginManager.listener;
            if (listener != null) {
                listener.onResult(code, msg);
            }
        }
    }

    public void onAccountChecked(UserInfo info) {
        if (info == null) {
            UserInfoHolder.INSTANCE.login(loginManager.activity, new LoginResultCallback(loginManager));
        } else {
            loginManager.notifyResult(100, "Login Success");
            DialogFragment fragment = loginManager.policyDialog;
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Does nothing, so a finished login reported through this listener sends no result to the
     * game.
     */
    public void onLoginFinished(boolean success, int code, UserInfo info) {
    }
}
