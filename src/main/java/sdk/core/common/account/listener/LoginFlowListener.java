/*
 * Callbacks of a network login: a failure arrives with its code, and an account check arrives with
 * the user or null.
 */
package sdk.core.common.account.listener;

import app.user.bean.UserInfo;
import sdk.core.common.user.listener.UserInfoListener;

/**
 * Receives the steps of the network login.
 */
public interface LoginFlowListener extends UserInfoListener {
    void onErrorCode(int code, String msg);

    /**
     * Null means the server answered but gave no uid.
     */
    void onAccountChecked(UserInfo info);
}
