/*
 * Wraps a UserInfoListener and answers every step of the network login with one onLoginFinished
 * call.
 */
package sdk.core.common.user.store;

import app.user.bean.UserInfo;
import sdk.core.common.account.listener.LoginFlowListener;
import sdk.core.common.user.listener.UserInfoListener;

/**
 * Turns the steps of a network login into the one outcome a UserInfoListener waits for: 100 with
 * the user, or the error code.
 */
public class UserLoginListener implements LoginFlowListener {
    public final UserInfoListener listener;

    public UserLoginListener(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorCode(int code, String msg) {
        // A failure carries the server's or the transport's code and no user.
        listener.onLoginFinished(false, code, null);
    }

    @Override
    public void onAccountChecked(UserInfo info) {
        // A user gives success with code 100; null gives failure with code -1.
        listener.onLoginFinished(info != null, info != null ? 100 : -1, info);
    }

    @Override
    public void onLoginFinished(boolean success, int code, UserInfo info) {
        // Passed through unchanged.
        listener.onLoginFinished(success, code, info);
    }
}
