/*
 * A single callback reporting whether the login succeeded, its code and the user.
 */
package sdk.core.common.user.listener;

import app.user.bean.UserInfo;

/**
 * Receives the outcome of a login once.
 */
public interface UserInfoListener {
    void onLoginFinished(boolean success, int code, UserInfo info);
}
