/*
 * Login info subtype that adds no state of its own; its constructor passes all four values to
 * LoginInfo unchanged.
 */
package api.client.fcm.login;

import sdk.account.login.api.LoginInfo;

/**
 * The login info of the user held now.
 */
public class SessionInfo extends LoginInfo {
    public SessionInfo(String uid, String token, String nick, String platform) {
        super(uid, token, nick, platform);
    }
}
