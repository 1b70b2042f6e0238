/*
 * Static front that builds the login info from the login SDK's singleton manager; no state is kept
 * here.
 */
package sdk.account.login.api;

/**
 * The game's entry to the login state.
 */
public class LoginManager {

    /**
     * @return the held user's info, or null when nobody is logged in
     */
    public static LoginInfo getLoginInfo() {
        return sdk.login.LoginManager.InstanceHolder.INSTANCE.buildLoginInfo();
    }
}
