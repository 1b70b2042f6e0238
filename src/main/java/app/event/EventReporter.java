/*
 * Singleton relay that forwards anti-addiction event codes to the login flow listener, if one is
 * set; with no listener, reports are dropped silently.
 */
package app.event;

import sdk.core.common.account.listener.LoginFlowListener;

/**
 * Passes the anti-addiction events (2005 exit, 2008 closed) to the login flow's listener.
 */
public class EventReporter {
    public static class SingletonHolder {
        public static final EventReporter instance = new EventReporter();
    }

    public LoginFlowListener loginCallback;

    public void report(int code, String msg) {
        if (loginCallback != null) {
            loginCallback.onErrorCode(code, msg);
        }
    }
}
