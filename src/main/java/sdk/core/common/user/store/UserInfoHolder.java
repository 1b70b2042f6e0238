/*
 * Process-wide holder of the current user, filled by LoginTask and read by the coordinator. login
 * starts a fresh network login for the stored game id and reports through a UserLoginListener.
 */
package sdk.core.common.user.store;

import android.app.Activity;

import app.support.ResourceUtil;
import app.user.bean.UserInfo;
import sdk.core.common.account.LoginApi;
import sdk.core.common.account.LoginCoordinator;
import sdk.core.common.account.LoginTask;
import sdk.core.common.user.listener.UserInfoListener;

/**
 * Holds the logged-in user.
 */
public class UserInfoHolder {
    public static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public UserInfo userInfo;

    /**
     * Signs in again through the network login; the outcome reaches the listener once.
     */
    public void login(Activity activity, UserInfoListener listener) {
        // The game id is read from app.support.ResourceUtil, so it must be set before this call;
        // the wrapper turns the login's steps into one onLoginFinished.
        LoginApi.requestLogin(ResourceUtil.gameId,
                new LoginTask(LoginCoordinator.InstanceHolder.INSTANCE, activity, new UserLoginListener(listener)));
    }

    public void clear() {
        // After this, LoginCoordinator.isLoggedIn reports false.
        userInfo = null;
    }
}
