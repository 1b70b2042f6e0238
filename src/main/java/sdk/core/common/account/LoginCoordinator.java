/*
 * Shared state of the login flow: the activity, the listener, and a flag that is true while a
 * network login is in flight.
 */
package sdk.core.common.account;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import sdk.core.common.account.listener.LoginFlowListener;
import sdk.core.common.user.store.UserInfoHolder;

/**
 * The state of the login flow: its activity, its listener and whether a network login is out.
 */
public class LoginCoordinator {
    /**
     * The holder class creates the single instance when it is first used.
     */
    public static class InstanceHolder {
        public static final LoginCoordinator INSTANCE = new LoginCoordinator();
    }

    public Activity activity;
    public LoginFlowListener callback;
    /**
     * Atomic because requestLogin sets it on the caller's thread and LoginTask clears it in its
     * run.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public boolean isLoggedIn() {
        // True whenever the holder has a user, until UserInfoHolder.clear.
        return UserInfoHolder.INSTANCE.userInfo != null;
    }
}
