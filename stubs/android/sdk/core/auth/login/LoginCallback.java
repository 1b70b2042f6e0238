package sdk.core.auth.login;

/**
 * Stand-in for the sign-in SDK: the result of its login screen.
 */
public interface LoginCallback {
    void onLoginResult(int code, String msg);
}
