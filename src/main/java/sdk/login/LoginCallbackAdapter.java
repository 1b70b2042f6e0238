/*
 * Marker callback that only carries the LoginManager, which later tasks cast back to in order to
 * reach it.
 */
package sdk.login;

public class LoginCallbackAdapter implements LoginSwitchApi.Callback {

    public final LoginManager loginManager;

    public LoginCallbackAdapter(LoginManager loginManager) {
        this.loginManager = loginManager;
    }
}
