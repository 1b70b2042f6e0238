/*
 * Immutable view of the logged-in user: uid, token, nick and platform, each set once in the
 * constructor.
 */
package sdk.account.login.api;

/**
 * The logged-in user as the game sees it.
 */
public class LoginInfo {
    public final String uid;
    public final String token;
    public final String nick;
    public final String platform;

    public LoginInfo(String uid, String token, String nick, String platform) {
        this.uid = uid;
        this.token = token;
        this.nick = nick;
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Leaves the token out, so it never appears in this text.
        return "LoginInfo{uid='" + uid + "', nick='" + nick + "', platform='" + platform + "'}";
    }
}
